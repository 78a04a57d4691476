/*
 * Holds a list payload of topics and themes as getter/setter beans that implement Android's
 * Parcelable. TopicsBean carries one topic's text, author fields, counters, flags and relay/origin
 * fields, plus its own nested list of ThemesBean. ThemesBean holds a theme's id, name, picture,
 * count and version, and VoiceBean pairs a url with a time string that it can turn into a number.
 * In each nested bean the Parcel constructor reads fields in exactly the order its writeToParcel
 * writes them, and TopicsBean reads its theme list through ThemesBean.CREATOR, so the two beans
 * are unmarshalled together. The outer class exposes its two lists through plain setters and
 * getters.
 */
package me.tallaro.android.base.entity.zhi.zhishuo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * <p>智说列表</p>
 */
public class ZhishuoListEntity implements Parcelable {
  private List<TopicsBean> topics;
  private List<ThemesBean> themes;

  public ZhishuoListEntity(Parcel in) {
  }

  /**
   * Returns the stored list reference itself, not a copy, so a caller that edits the returned list
   * changes this entity's contents too.
   */
  public List<TopicsBean> getTopics() {
    return topics;
  }

  /**
   * Stores the caller's list reference as is; null is accepted and later returned by getTopics.
   */
  public void setTopics(List<TopicsBean> topics) {
    this.topics = topics;
  }

  public List<ThemesBean> getThemes() {
    return themes;
  }

  public void setThemes(List<ThemesBean> themes) {
    this.themes = themes;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  /**
   * Android looks up a public static field with exactly this name to rebuild the object from a
   * Parcel, and newArray returns an array of the given size whose slots are all null.
   */
  public static final Parcelable.Creator<ZhishuoListEntity> CREATOR = new Parcelable.Creator<ZhishuoListEntity>() {
    @Override
    public ZhishuoListEntity createFromParcel(Parcel in) {
      return new ZhishuoListEntity(in);
    }

    @Override
    public ZhishuoListEntity[] newArray(int size) {
      return new ZhishuoListEntity[size];
    }
  };

  /**
   * One topic entry; its Parcel form nests the ThemesBean list first and then 34 scalar and string
   * values.
   */
  public static class TopicsBean implements Parcelable {

    /**
     * 公司话题
     */
    public static final String COMPANY = "COMPANY";
    /**
     * 个人话题
     */
    public static final String PERSON = "PERSON";

    /**
     * Parceled as a typed list ahead of every other field, so it must stay first on both the write
     * and the read side.
     */
    private List<ThemesBean> themesBeans;
    private long id;
    private long createUserId;
    private String nickName;
    private String goalType;
    private String themeName;
    private String logo;
    private String urls;
    private String urlType;
    private String content;
    private long goalId;
    private String originLogo;
    private String originType;
    private boolean originIsDelete;
    private long originTopicId;
    private long upNum;
    private long commentNum;
    private boolean isFavor;
    private long collectionNum;
    private int attentionType;
    private boolean isRelay;
    private String relayType;
    private long relayNum;
    private String searchKeyword;
    private int realNameType;
    private String topicData;
    private long relayTopId;
    private String location;
    private String originalContent;
    private boolean  isCollection;
    private String voices;
    private String postion;
    private boolean isMaster;
    private int originRealNameType;
    private boolean isSelfAble;

    /**
     * Leaves every field at its Java default (0, false or null), so a bean built here has a null
     * theme list until setThemesBeans is called.
     */
    public TopicsBean() {

    }

    /**
     * Reads the 35 values in the same order writeToParcel writes them, which differs from the
     * field declaration order; if one read is moved or has the wrong width, every later field
     * receives another field's bytes.
     */
    protected TopicsBean(Parcel in) {
      // Uses ThemesBean.CREATOR to rebuild each element; a list written as null comes back null,
      // and an empty list comes back as an empty ArrayList.
      themesBeans = in.createTypedArrayList(ThemesBean.CREATOR);
      id = in.readLong();
      createUserId = in.readLong();
      themeName = in.readString();
      content = in.readString();
      goalId = in.readLong();
      goalType = in.readString();
      urlType = in.readString();
      urls = in.readString();
      // A boolean travels as one byte; any nonzero byte reads back as true, which matches the 1 or
      // 0 written for it.
      isRelay = in.readByte() != 0;
      relayTopId = in.readLong();
      originTopicId = in.readLong();
      originIsDelete = in.readByte() != 0;
      originLogo = in.readString();
      upNum = in.readLong();
      commentNum = in.readLong();
      relayNum = in.readLong();
      nickName = in.readString();
      logo = in.readString();
      // Read as an int because it was written with writeInt; reading it as a long would consume
      // four extra bytes and shift the rest.
      attentionType = in.readInt();
      topicData = in.readString();
      isCollection = in.readByte() != 0;
      collectionNum = in.readLong();
      searchKeyword = in.readString();
      isFavor = in.readByte() != 0;
      location = in.readString();
      originalContent = in.readString();
      realNameType = in.readInt();
      voices = in.readString();
      postion = in.readString();
      isMaster = in.readByte() != 0;
      originRealNameType = in.readInt();
      relayType = in.readString();
      originType = in.readString();
      isSelfAble = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Writes the element count and then each ThemesBean through its own writeToParcel, which is
      // the layout createTypedArrayList expects.
      dest.writeTypedList(themesBeans);
      dest.writeLong(id);
      dest.writeLong(createUserId);
      dest.writeString(themeName);
      dest.writeString(content);
      dest.writeLong(goalId);
      dest.writeString(goalType);
      dest.writeString(urlType);
      dest.writeString(urls);
      // The flag is stored as byte 1 for true and 0 for false.
      dest.writeByte((byte) (isRelay ? 1 : 0));
      dest.writeLong(relayTopId);
      dest.writeLong(originTopicId);
      dest.writeByte((byte) (originIsDelete ? 1 : 0));
      dest.writeString(originLogo);
      dest.writeLong(upNum);
      dest.writeLong(commentNum);
      dest.writeLong(relayNum);
      dest.writeString(nickName);
      dest.writeString(logo);
      dest.writeInt(attentionType);
      dest.writeString(topicData);
      dest.writeByte((byte) (isCollection ? 1 : 0));
      dest.writeLong(collectionNum);
      dest.writeString(searchKeyword);
      dest.writeByte((byte) (isFavor ? 1 : 0));
      dest.writeString(location);
      dest.writeString(originalContent);
      dest.writeInt(realNameType);
      dest.writeString(voices);
      dest.writeString(postion);
      dest.writeByte((byte) (isMaster ? 1 : 0));
      dest.writeInt(originRealNameType);
      dest.writeString(relayType);
      dest.writeString(originType);
      // Last value in the layout; a new field added here must be read at the same position at the
      // end of the Parcel constructor.
      dest.writeByte((byte) (isSelfAble ? 1 : 0));
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Used to rebuild a TopicsBean when one is read back from a Parcel; newArray only allocates an
     * empty array.
     */
    public static final Parcelable.Creator<TopicsBean> CREATOR = new Parcelable.Creator<TopicsBean>() {
      @Override
      public TopicsBean createFromParcel(Parcel in) {
        return new TopicsBean(in);
      }

      @Override
      public TopicsBean[] newArray(int size) {
        return new TopicsBean[size];
      }
    };

    public long getRelayTopId() {
      return relayTopId;
    }

    public void setRelayTopId(long relayTopId) {
      this.relayTopId = relayTopId;
    }

    public String getRelayType() {
      return relayType;
    }

    public void setRelayType(String relayType) {
      this.relayType = relayType;
    }

    public long getUpNum() {
      return upNum;
    }

    public void setUpNum(long upNum) {
      this.upNum = upNum;
    }

    public long getCommentNum() {
      return commentNum;
    }

    public void setCommentNum(long commentNum) {
      this.commentNum = commentNum;
    }

    public long getRelayNum() {
      return relayNum;
    }

    public void setRelayNum(long relayNum) {
      this.relayNum = relayNum;
    }

    public int getAttentionType() {
      return attentionType;
    }

    public void setAttentionType(int attentionType) {
      this.attentionType = attentionType;
    }

    /**
     * The getter keeps the field's "is" prefix while setCollection drops it, so both name forms
     * refer to the same isCollection field.
     */
    public boolean isCollection() {
      return isCollection;
    }

    public void setCollection(boolean collection) {
      isCollection = collection;
    }

    public long getCollectionNum() {
      return collectionNum;
    }

    public void setCollectionNum(long collectionNum) {
      this.collectionNum = collectionNum;
    }

    public String getSearchKeyword() {
      return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
      this.searchKeyword = searchKeyword;
    }

    public boolean isFavor() {
      return isFavor;
    }

    /**
     * Writes the same isFavor field that isFavor() returns; the setter name drops the "is" prefix.
     */
    public void setFavor(boolean favor) {
      isFavor = favor;
    }

    public String getVoices() {
      return voices;
    }

    public void setVoices(String voices) {
      this.voices = voices;
    }

    public List<ThemesBean> getThemesBeans() {
      return themesBeans;
    }

    public void setThemesBeans(List<ThemesBean> themesBeans) {
      this.themesBeans = themesBeans;
    }

    public String getTopicData() {
      return topicData;
    }

    public void setTopicData(String topicData) {
      this.topicData = topicData;
    }

    public String getUrlType() {
      return urlType;
    }

    public void setUrlType(String urlType) {
      this.urlType = urlType;
    }

    public long getId() {
      return id;
    }

    public void setId(long id) {
      this.id = id;
    }

    public String getNickName() {
      return nickName;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }

    public String getGoalType() {
      return goalType;
    }

    public void setGoalType(String goalType) {
      this.goalType = goalType;
    }

    public long getCreateUserId() {
      return createUserId;
    }

    public void setCreateUserId(long createUserId) {
      this.createUserId = createUserId;
    }

    public String getLogo() {
      return logo;
    }

    public void setLogo(String logo) {
      this.logo = logo;
    }

    public String getUrls() {
      return urls;
    }

    public void setUrls(String urls) {
      this.urls = urls;
    }

    public boolean isOriginIsDelete() {
      return originIsDelete;
    }

    public void setOriginIsDelete(boolean originIsDelete) {
      this.originIsDelete = originIsDelete;
    }

    public String getOriginType() {
      return originType;
    }

    public void setOriginType(String originType) {
      this.originType = originType;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public long getGoalId() {
      return goalId;
    }

    public void setGoalId(long goalId) {
      this.goalId = goalId;
    }

    public int getRealNameType() {
      return realNameType;
    }

    public void setRealNameType(int realNameType) {
      this.realNameType = realNameType;
    }

    public String getThemeName() {
      return themeName;
    }

    public void setThemeName(String themeName) {
      this.themeName = themeName;
    }

    /**
     * Reads the same isRelay field as isRelay(); setIsRelay and setRelay likewise both write that
     * one field, so either pair can be used.
     */
    public boolean isIsRelay() {
      return isRelay;
    }

    public void setIsRelay(boolean isRelay) {
      this.isRelay = isRelay;
    }

    public String getOriginLogo() {
      return originLogo;
    }

    public void setOriginLogo(String originLogo) {
      this.originLogo = originLogo;
    }

    public long getOriginTopicId() {
      return originTopicId;
    }

    public void setOriginTopicId(long originTopicId) {
      this.originTopicId = originTopicId;
    }

    public boolean isRelay() {
      return isRelay;
    }

    public void setRelay(boolean relay) {
      isRelay = relay;
    }

    public String getLocation() {
      return location;
    }

    public void setLocation(String location) {
      this.location = location;
    }

    public String getOriginalContent() {
      return originalContent;
    }

    public void setOriginalContent(String originalContent) {
      this.originalContent = originalContent;
    }

    /**
     * Returns the value stored under the field name postion exactly as the Parcel or a setter
     * supplied it.
     */
    public String getPostion() {
      return postion;
    }

    public void setPostion(String postion) {
      this.postion = postion;
    }

    public boolean isMaster() {
      return isMaster;
    }

    public void setMaster(boolean master) {
      isMaster = master;
    }

    public int getOriginRealNameType() {
      return originRealNameType;
    }

    public void setOriginRealNameType(int originRealNameType) {
      this.originRealNameType = originRealNameType;
    }

    public boolean isSelfAble() {
      return isSelfAble;
    }

    public void setSelfAble(boolean selfAble) {
      isSelfAble = selfAble;
    }
  }

  /**
   * One theme entry; it is parceled as seven values and is also nested inside TopicsBean's theme
   * list.
   */
  public static class ThemesBean implements Parcelable {

    private long gmtModified;
    private long id;
    private int num;
    private long gmtCreate;
    private String themeName;
    private String pic;
    private int version;

    /**
     * The only constructor declared here; it reads the seven values in the order writeToParcel
     * writes them.
     */
    protected ThemesBean(Parcel in) {
      gmtModified = in.readLong();
      id = in.readLong();
      // num and version are ints while the other numbers are longs, so each read must keep the
      // width used by the matching write.
      num = in.readInt();
      gmtCreate = in.readLong();
      themeName = in.readString();
      pic = in.readString();
      version = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(gmtModified);
      dest.writeLong(id);
      dest.writeInt(num);
      dest.writeLong(gmtCreate);
      dest.writeString(themeName);
      dest.writeString(pic);
      dest.writeInt(version);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public long getGmtModified() {
      return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
      this.gmtModified = gmtModified;
    }

    public long getId() {
      return id;
    }

    public void setId(long id) {
      this.id = id;
    }

    public int getNum() {
      return num;
    }

    public void setNum(int num) {
      this.num = num;
    }

    public long getGmtCreate() {
      return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
      this.gmtCreate = gmtCreate;
    }

    public String getThemeName() {
      return themeName;
    }

    public void setThemeName(String themeName) {
      this.themeName = themeName;
    }

    public String getPic() {
      return pic;
    }

    public void setPic(String pic) {
      this.pic = pic;
    }

    public int getVersion() {
      return version;
    }

    public void setVersion(int version) {
      this.version = version;
    }

    /**
     * TopicsBean passes this creator to createTypedArrayList, so it builds each element of a
     * topic's theme list.
     */
    public static final Parcelable.Creator<ThemesBean> CREATOR = new Parcelable.Creator<ThemesBean>() {
      @Override
      public ThemesBean createFromParcel(Parcel in) {
        return new ThemesBean(in);
      }

      @Override
      public ThemesBean[] newArray(int size) {
        return new ThemesBean[size];
      }
    };
  }

  /**
   * Pairs a url with a time value kept as a string; getLongTime converts that string to a number
   * when asked.
   */
  public static class VoiceBean implements Parcelable {
    private String url;
    private String time;

    /**
     * Reads url then time, the order writeToParcel uses.
     */
    protected VoiceBean(Parcel in) {
      url = in.readString();
      time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(url);
      dest.writeString(time);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public String getTime() {
      return time;
    }

    /**
     * Returns the time string as a long, or 0 when it is null, empty or cannot be parsed at all.
     */
    public long getLongTime() {
      long times = 0;
      // TextUtils.isEmpty is true for both null and the empty string, so either input skips
      // parsing and the method returns 0.
      if (!TextUtils.isEmpty(time)) {
        try {
          // A whole number such as "12" parses directly to 12; a value such as "12.7" throws here
          // and moves to the fallback.
          times = Long.parseLong(time);
        } catch (Exception e) {
          // fall back to the integer part of a decimal value
          try {
            // The dot is escaped because split takes a regex; for "12.7" the pieces are "12" and
            // "7", so 12 is returned, while input such as "abc" fails both parses and leaves times
            // at 0.
            times = Long.parseLong(time.split("\\.")[0]);
          } catch (Exception e1) {

          }
        }
      }
      // Any failure in either parse is swallowed, so callers never see an exception from this
      // method.
      return times;
    }

    /**
     * Stores the raw string with no check; any conversion happens only later, in getLongTime.
     */
    public void setTime(String time) {
      this.time = time;
    }

    /**
     * Rebuilds a VoiceBean by reading url and time from the Parcel in the order they were written.
     */
    public static final Parcelable.Creator<VoiceBean> CREATOR = new Parcelable.Creator<VoiceBean>() {
      @Override
      public VoiceBean createFromParcel(Parcel in) {
        return new VoiceBean(in);
      }

      @Override
      public VoiceBean[] newArray(int size) {
        return new VoiceBean[size];
      }
    };
  }
}
