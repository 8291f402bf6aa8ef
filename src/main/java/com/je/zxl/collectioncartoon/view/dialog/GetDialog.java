/*
 * Declares an empty public class with no fields or methods.
 */
package com.je.zxl.collectioncartoon.view.dialog;

public class GetDialog {
}
