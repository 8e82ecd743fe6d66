package com.cn.melritia.entity.im.forhttp;

import org.json.JSONObject;

/**
 * Paging of a list request; an answer's "count" is the size of the whole list.
 */
public class Page extends JsonParseInterface {

	private String pageNum;
	private String pagelimit;
	private String count;

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPagelimit(String pagelimit) {
		this.pagelimit = pagelimit;
	}

	public String getCount() {
		return count;
	}

	@Override
	public JSONObject buildJson() {
		return build("pageNum", pageNum, "pagelimit", pagelimit);
	}

	/** The same paging under the names the user-list calls take. */
	public JSONObject buildJson2() {
		return build("pageNo", pageNum, "pageSize", pagelimit);
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) return;
		this.json = json;
		count = getString("count");
	}
}
