/*
 * Builds HEAD requests by passing GetBuilder's URL, tag, params, headers and id to an OtherRequest
 * with method "HEAD".
 */
package com.je.zxl.collectioncartoon.http.builder;

import com.je.zxl.collectioncartoon.http.request.OtherRequest;
import com.je.zxl.collectioncartoon.http.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers,id).build();
    }
}
