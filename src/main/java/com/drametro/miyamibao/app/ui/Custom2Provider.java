/*
 * Empty FileProvider subclass that behaves exactly like FileProvider but has a class name of its
 * own for a separate provider declaration.
 */
package com.drametro.miyamibao.app.ui;

import android.support.v4.content.FileProvider;

public class Custom2Provider extends FileProvider {
}
