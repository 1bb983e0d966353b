package com.drametro.miyamibao.app.bean;

/**
 * WeChat pay order handed over by a web page, read with fastjson.
 */
public class WeChatBean {
}
