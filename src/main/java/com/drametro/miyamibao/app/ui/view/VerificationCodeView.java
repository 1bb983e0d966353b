package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Entry for the 4-digit SMS verification code: digits only, at most four.
 */
public class VerificationCodeView extends EditText {

    private static final int CODE_LENGTH = 4;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    /**
     * The code typed so far, possibly shorter than four digits.
     */
    public String getInputContent() {
        return getText().toString();
    }
}
