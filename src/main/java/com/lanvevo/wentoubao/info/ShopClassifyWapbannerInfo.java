/*
 * Describes one banner entry with a title, an image, a type, size values and a target link, each a
 * private String behind a getter and setter.
 */
package com.lanvevo.wentoubao.info;

public class ShopClassifyWapbannerInfo {
	private String ap_title;
	private String img;
	private String adv_type;
	/**
	 * Width and height are Strings, so a caller must parse them, for example "300" to 300, before
	 * any numeric use.
	 */
	private String adv_width;
	private String adv_height;
	private String url_r;

	public String getAp_title() {
		return ap_title;
	}

	public void setAp_title(String ap_title) {
		this.ap_title = ap_title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAdv_type() {
		return adv_type;
	}

	public void setAdv_type(String adv_type) {
		this.adv_type = adv_type;
	}

	public String getAdv_width() {
		return adv_width;
	}

	public void setAdv_width(String adv_width) {
		this.adv_width = adv_width;
	}

	public String getAdv_height() {
		return adv_height;
	}

	public void setAdv_height(String adv_height) {
		this.adv_height = adv_height;
	}

	public String getUrl_r() {
		return url_r;
	}

	public void setUrl_r(String url_r) {
		this.url_r = url_r;
	}

}
