package com.drametro.miyamibao.app.utils;

/**
 * Single-method callback that passes one int to its implementer.
 */
public interface BtnNumClickListener {
    void clickButton(int num);
}
