/*
 * Empty class with no fields or methods.
 */
package com.je.zxl.collectioncartoon.json;

public class JsonApi {
}
