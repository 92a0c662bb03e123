/*
 * Holds one article paragraph's header, video, body and raw image object, and extracts ImageData
 * from that image object on demand. getTopImage and getOriginal both convert the object to JSON
 * text with Gson, parse it with org.json and read url and description. getTopImage also caches its
 * result in topImage.
 */
package com.evmerel.android.api.bean.basis;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章
 */
public class Paragraphs {
	private String paragraph_header;
	private String paragraph_video;
	private String paragraph_body;
	/**
	 * Untyped, so any parsed shape fits; the helpers only succeed when it serializes to a JSON
	 * object.
	 */
	private Object paragraph_image;

	private ImageData original;
	private ImageData topImage;

	public String getParagraph_header() {
		return paragraph_header;
	}

	public void setParagraph_header(String paragraph_header) {
		this.paragraph_header = paragraph_header;
	}

	public String getParagraph_video() {
		return paragraph_video;
	}

	public void setParagraph_video(String paragraph_video) {
		this.paragraph_video = paragraph_video;
	}

	public String getParagraph_body() {
		return paragraph_body;
	}

	public void setParagraph_body(String paragraph_body) {
		this.paragraph_body = paragraph_body;
	}

	public Object getParagraph_image() {
		return paragraph_image;
	}

	public void setParagraph_image(Object paragraph_image) {
		this.paragraph_image = paragraph_image;
	}
	
	public void setTopImage(ImageData topImage) {
		this.topImage = topImage;
	}

	/**
	 * Example: an image object {a: {url: u, description: d}} yields ImageData with url u and
	 * description d, taken from whichever key names() lists first; missing keys read as empty
	 * strings through optString.
	 */
	public ImageData getTopImage() {
		ImageData topImg = null;
		if (this.paragraph_image != null && !"".equals(this.paragraph_image)) {
			try {
				Gson gson = new Gson();
				String jsonGallery = gson.toJson(this.paragraph_image);
				JSONObject topImgJson = new JSONObject(jsonGallery);
				// An empty object has no names, so null is returned before topImage is touched.
				if (topImgJson.names() == null) {
					return topImg;
				}
				JSONObject top = topImgJson.getJSONObject(topImgJson.names().getString(0));

				topImg = new ImageData();
				topImg.setUrl(top.optString("url"));
				topImg.setDescription(top.optString("description"));
			} catch (JSONException e) {
				return topImg;
			}
		}
		setTopImage(topImg);// 设置paragraph_image 第一张图片数据
		return this.topImage;
	}

	public ImageData getOriginal() {
		ImageData originalData = null;
		if (this.paragraph_image != null && !"".equals(this.paragraph_image)) {
			try {
				Gson gson = new Gson();
				String jsonGallery = gson.toJson(this.paragraph_image);
				JSONObject originalsImgJson = new JSONObject(jsonGallery);
				// getJSONObject throws when the original key is absent, which lands in the catch
				// and leaves null as the result.
				JSONObject originalImg = originalsImgJson.getJSONObject("original");

				if (originalImg != null && !"".equals(originalImg)) {
					originalData = new ImageData();
					originalData.setUrl(originalImg.optString("url"));
					originalData.setDescription(originalImg.optString("description"));
				}
			} catch (JSONException e) {
			}
		}
		return originalData;
	}

}
