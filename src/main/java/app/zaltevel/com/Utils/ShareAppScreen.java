/*
 * Declares an empty public class with no fields or methods.
 */
package app.zaltevel.com.Utils;

public class ShareAppScreen {}
