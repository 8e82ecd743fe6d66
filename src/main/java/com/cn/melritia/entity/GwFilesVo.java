/*
 * Fills a file entry (title, URL, file name, display image) from a JSON object whose keys are the
 * single letters a to d. It also exposes those values through plain getters and setters. parseJson
 * keeps the passed object in the inherited json field before reading the four values.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

public class GwFilesVo extends JsonParseInterface {
	
	private String title;
	private String url;
	private String fileName;
	private String appShowImg;
	
	
	@Override
	public JSONObject buildJson() {
		 // Returns a fresh empty object, so none of the four fields are written into it.
		 json =new JSONObject();
		return json;
	}

	@Override
	public String getShortName() {
		return GwFilesVo.class.getSimpleName().toLowerCase();
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null argument returns at once and leaves every field as it was.
		if(json==null)return;
		this.json=json;
		title=getString("a");
		url=getString("b");
		fileName=getString("c");
		appShowImg=getString("d");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getAppShowImg() {
		return appShowImg;
	}

	public void setAppShowImg(String appShowImg) {
		this.appShowImg = appShowImg;
	}
	
	

}
