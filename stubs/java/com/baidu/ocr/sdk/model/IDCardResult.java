/* Stand-in for the Baidu OCR SDK (not the real SDK): nothing is recognised, so the fields are empty. */
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    /** 姓名 */
    public String getName() {
        return "";
    }

    /** 身份证号 */
    public String getIdNumber() {
        return "";
    }
}
