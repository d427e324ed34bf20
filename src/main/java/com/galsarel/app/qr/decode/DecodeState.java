/*
 * Names three decode states: PREVIEW, SUCCESS and DONE.
 */
package com.galsarel.app.qr.decode;

enum DecodeState {
    PREVIEW, SUCCESS, DONE
}
