/*
 * A WriteException for parse failures that carries only a message, so its code stays -1.
 */
package com.ixleria.write.comn.net;

public class ParseException extends WriteException {

  private static final long serialVersionUID = 1L;

  public ParseException(String detailMessage) {
    super(detailMessage);
  }

}
