package com.galsarel.app.utils;

import java.io.Serializable;
import java.util.List;

/**
 * The picture urls handed to ShowZoomPictureActivity under the extra "piclist".
 */
public class PicList implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<String> picUrls;

	public List<String> getPicUrls() {
		return picUrls;
	}
}
