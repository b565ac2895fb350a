package com.norvatix.scorer.fragment;

import android.os.Bundle;

import com.norvatix.scorer.R;
import com.norvatix.scorer.event.AskFragEvent;

/** The reset question: the delete dialog with its own text, posting an AskFragEvent with the tag it was shown under. */
public class AskFragment extends DelAskFragment {

    /**
     * The arguments Bundle is empty; the dialog takes no parameters.
     */
    public static AskFragment newInstance() {

        Bundle args = new Bundle();

        AskFragment fragment = new AskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.dialogfragment_ask;
    }

    @Override
    protected Object confirmEvent() {
        return new AskFragEvent(getTag());
    }
}
