package com.galsarel.app.bean;

import java.io.Serializable;

/**
 * One row of the browsing history ("msglist" of the history reply).
 */
public class BrowseItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
