/*
 * Fragment carrying one BaseModel. setFragmentParams stores it in the arguments, onCreate reads it
 * from the arguments on first creation or from saved state on re-creation, and onSaveInstanceState
 * writes the current mData back under the same key.
 */
package ashy.earl.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ashy.earl.data.BaseModel;

public class BaseModelFragment<T extends BaseModel> extends BaseFragment {

    private static final String KEY_DATA = "inner_data";

    public static void setFragmentParams(Fragment fragment, BaseModel params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, params);
        // Replaces any existing arguments bundle.
        fragment.setArguments(bundle);
    }

    protected T mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the saved value wins over the arguments, so changes made to mData after
        // creation survive.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                mData = getArguments().getParcelable(KEY_DATA);
            }
        } else {
            mData = savedInstanceState.getParcelable(KEY_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_DATA, mData);
    }
}
