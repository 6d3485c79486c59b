package com.android.suitaqu.hancheng.commom.weiget.CityView;

// When we want to throw an exception with ContactItemInterface

public class ContactItemException extends Exception {

    /**
     * Checked exception, so callers must catch or declare it.
     */
    public ContactItemException()
    {
        super();
    }

    public ContactItemException(String message)
    {
        super(message);
    }
}
