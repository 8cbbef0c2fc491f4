// Stand-in for the TUIKit chat UI kit's BaseFragment: a plain platform Fragment.
package com.tencent.qcloud.tim.uikit.base;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
