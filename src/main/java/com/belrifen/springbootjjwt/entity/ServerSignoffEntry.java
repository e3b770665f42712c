/*
 * Carries one signoff request: the PDF identifiers to sign, the current task identifier, and a map
 * of signature data.
 */
package com.belrifen.springbootjjwt.entity;

import java.io.Serializable;
import java.util.HashMap;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServerSignoffEntry implements Serializable {

    String[] pdfuid; // 需要签字的PDF版本
    String taskpuid; // 当前传入的事务PUID
    HashMap<String, String> signinfos; // 签字数据
}
