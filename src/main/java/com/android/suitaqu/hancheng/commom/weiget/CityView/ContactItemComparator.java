package com.android.suitaqu.hancheng.commom.weiget.CityView;

import java.util.Comparator;

// Orders ContactItemInterface items by their index item

public class ContactItemComparator implements Comparator<ContactItemInterface> {
    @Override
    public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
        // Ordering uses only the index text, compared as plain strings, so uppercase sorts before
        // lowercase.
        if (lhs.getItemForIndex() != null && rhs.getItemForIndex() != null)
            return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
        else
            return -1; // Pas de tri sur cet item.
    }
}
