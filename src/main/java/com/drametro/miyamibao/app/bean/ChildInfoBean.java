package com.drametro.miyamibao.app.bean;

/**
 * Declared by EditUserInformationActivity, which reads nothing from it.
 */
public class ChildInfoBean {
}
