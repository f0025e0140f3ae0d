package com.bm.qianba.util;

/** The app's name for {@link com.hw.common.ui.dialog.DialogUtil}: same static methods, same dialog. */
public class DialogUtil extends com.hw.common.ui.dialog.DialogUtil {
}
