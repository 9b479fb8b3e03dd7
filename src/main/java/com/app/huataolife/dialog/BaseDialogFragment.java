package com.app.huataolife.dialog;

import androidx.fragment.app.DialogFragment;

/** Base of the app's dialog fragments; each builds and binds its own view. */
public class BaseDialogFragment extends DialogFragment {
}
