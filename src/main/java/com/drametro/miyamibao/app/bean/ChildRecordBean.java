/*
 * Empty class with no fields or methods; it carries no data of its own.
 */
package com.drametro.miyamibao.app.bean;

public class ChildRecordBean {
}
