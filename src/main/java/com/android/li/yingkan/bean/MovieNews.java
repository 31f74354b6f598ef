/*
 * Data bean that Gson fills from one JSON item of the list API. Some getters decorate the raw
 * values for display: they add label prefixes, build a full image URL and strip the date wrapper.
 */
package com.android.li.yingkan.bean;

public class MovieNews {
    private String id;
    private String summary;
    private String title;
    private String location;
    private String pic;
    private String createtime;
    private String prize;
    /**
     * Prefix for the relative picture path kept in pic.
     */
    private String baseurl="http://moviewapp.dazui.com";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLocation() {
        // The label is joined to the raw value by string concatenation, so a null location shows
        // as the label followed by "null".
        return "上映地："+location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPic() {
        // A pic of "/a.jpg" becomes the base address followed by "/a.jpg".
        return baseurl + pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCreatetime() {
        // A value like "/Date(123)/" gives "123", which the fragment sends as its next fromTime. A
        // null value stays null.
        return createtime !=null ? createtime.replace("/Date(", "").replace(")/", ""): null;
    }

    public String getPrize() {
        return "评分："+prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
