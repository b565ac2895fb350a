package com.norvatix.scorer.fragment;

import androidx.fragment.app.Fragment;

/**
 * desc   : 基础Fragment
 */
public class BaseFragment extends Fragment {
}
