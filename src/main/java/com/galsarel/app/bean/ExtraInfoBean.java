package com.galsarel.app.bean;

/**
 * Extra data of a goods list reply.
 */
public class ExtraInfoBean {
}
