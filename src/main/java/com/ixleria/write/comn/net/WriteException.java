/*
 * Checked exception for failed requests and replies. It can carry an extra text, such as the error
 * body of a 400 reply, and a business code that defaults to -1 when none is given.
 */
package com.ixleria.write.comn.net;

public class WriteException extends Exception{

  private static final long serialVersionUID = 1L;

  private String mExtra;
  
  private int mCode = -1;

  public WriteException(String detail) {
    super(detail);
  }
  
  public WriteException(String detail, int code) {
      super(detail);
      this.mCode = code;
    }
  
  public WriteException(String detail, String extra) {
    super(detail);
    this.mExtra = extra;
  }
  
  public String getExtra() {
    return mExtra;
  }
  
  public int getCode() {
	  return mCode;
  }
}
