package com.albetix.quanzi.dialog;

/**
 * dialog type, single or double
 */

public enum DialogType {

    /**
     * In MyDialogForTicket, Single shows one button, and Double shows the online and phone
     * options.
     */
    Single,
    Double
}
