package com.peldetix.medicine.lzy.xutils;

import org.xutils.http.annotation.HttpResponse;

/**
 * 被代理的Model类<br/>
 * <br/>
 */
@HttpResponse(parser = JsonResParser.class)
public class BaseBean {
    /**数据*/ public Object success;
    /**错误提示*/ public ErrorBean error;
}
