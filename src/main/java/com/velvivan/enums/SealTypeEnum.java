/*
 * Maps seal type codes to a description and a seal size in pixels and in millimetres. The sizes
 * keep about 2.83 px per mm, for example 113 px for 40 mm and 57 px for 20 mm. Codes are looked up
 * as exact strings.
 */
package com.velvivan.enums;

public enum SealTypeEnum {
  T_00("00","手写签名",113,57,40,20),
  T_01("01","公章",113,113,40,40),
  T_02("02","合同章",113,113,40,40),
  T_03("03","财务章",85,85,30,30),
  T_04("04","人名章",57,57,20,20),
  T_05("05","法定代表人章",57,57,20,20),
  T_06("06","发票专用章",113,85,40,30),
  T_07("07","投标专用章",113,113,40,40),
  T_08("08","业务专用章",113,113,40,40),
  T_99("99","其他专用章",113,113,40,40),

  /**
   * A second code set starts here; "099" and "99" are different strings, so they resolve to
   * different entries.
   */
  T_099("099","其他专用章",113,113,40,40),
  T_1("1","法定名称章",113,113,40,40),
  T_2("2","财务专用章",85,85,30,30),
  T_3("3","发票专用章",113,85,40,30),
  T_4("4","合同专用章",113,113,40,40),
  T_5("5","法定代表人名章",57,57,20,20),
  /**
   * This entry reuses the code "99", and lookup returns the first match in declaration order, so
   * getByType("99") yields T_99 and never this entry.
   */
  T_6("99","其他类型用章",113,113,40,40);

  SealTypeEnum(String type, String desc, int widthPx, int heightPx, int widthMm, int heightMm) {
    this.type = type;
    this.desc = desc;
    this.widthPx = widthPx;
    this.heightPx = heightPx;
    this.widthMm = widthMm;
    this.heightMm = heightMm;
  }

  private String type;

  private String desc;

  /** 印章的宽*/
  private int widthPx;
  /** 印章的高*/
  private int heightPx;
  /** 印章的宽，单位mm*/
  private int widthMm;
  /** 印章的高，单位mm*/
  private int heightMm;

  public static SealTypeEnum getByType(String type){
    for (SealTypeEnum typeEnum : SealTypeEnum.values()){
      // Matching is exact and case-sensitive, so "1" and "01" are different codes, and a null or
      // unknown code falls through to null.
      if (typeEnum.getType().equals(type)){
        return typeEnum;
      }
    }
    return null;
  }

  public String getType() {
    return type;
  }

  public String getDesc() {
    return desc;
  }

  public int getWidthPx() {
    return widthPx;
  }

  public int getHeightPx() {
    return heightPx;
  }

  public int getWidthMm() {
    return widthMm;
  }

  public int getHeightMm() {
    return heightMm;
  }
}
