/*
 * Carries a logistics lookup result: a code, a name and phone pair, and a list of content entries,
 * each behind a getter and setter.
 */
package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * 查看物流的数据对象类
 *
 */
public class OrderCheckFlowDataInfo {
	private String code;
	private String l_name;
	private String l_tel;
	 
	/**
	 * This is null until setContent is called, and the stored list is returned as it is.
	 */
	private List<OrderCheckFlowDataContentInfo> content;


	public String getL_tel() {
		return l_tel;
	}

	public void setL_tel(String l_tel) {
		this.l_tel = l_tel;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getL_name() {
		return l_name;
	}

	public void setL_name(String l_name) {
		this.l_name = l_name;
	}

	public List<OrderCheckFlowDataContentInfo> getContent() {
		return content;
	}

	public void setContent(List<OrderCheckFlowDataContentInfo> content) {
		this.content = content;
	}

}
