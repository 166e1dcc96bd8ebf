/*
 * Stand-in for the Baidu OCR SDK's AccessToken (plain stand-in: OCR never grants one).
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
