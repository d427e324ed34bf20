package com.galsarel.app.bean;

import java.io.Serializable;

/**
 * One row of the favourites list ("listmsg" of the favourites reply).
 */
public class CollectItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
