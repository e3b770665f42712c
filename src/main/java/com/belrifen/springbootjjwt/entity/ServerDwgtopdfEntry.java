/*
 * Serializable data holder for a request that carries identifier arrays, drawing metadata and a
 * map of signing data. Lombok supplies the accessors and both constructors, while equals, hashCode
 * and toString are written out here. All three handle the three String array fields element by
 * element through the java.util.Arrays deep methods and every other field through its own methods.
 * Two instances with equal contents therefore compare equal even when they hold different array
 * objects, and canEqual keeps equality symmetric with subclasses that override it.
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
public class ServerDwgtopdfEntry implements Serializable {

    String[] tccomponentuid; // 原始DWG版本
    String[] tcdatasetuid;   // 最新版本的DWG
    String[] pdfuid;// 最新的PDF版本
    String tccomponentrelation; // 原始DWG版本与最新版本DWG的关系
    String dwgtype; // 当前图纸类型
    String dwgreferencename; // 当前图纸需要的模板
    String tcoriginalfilename;  // 原始的DWG名称
    String tcdepartmentid; // 项目组代码
    String taskpuid; // 当前传入的事务PUID
    String tcstatus; // 当前传入的下阶段
    String isdwgtopdf;  // 是否将DWG转换为PDF
    /**
     * signinfos is compared with HashMap.equals, so entry order does not matter but keys and
     * values must match.
     */
    HashMap<String, String> signinfos; // 签字数据

    @Override
    public boolean equals(final Object o) {
        // The same reference returns true before any field is read.
        if (o == this) return true;
        if (!(o instanceof ServerDwgtopdfEntry)) return false;
        final ServerDwgtopdfEntry other = (ServerDwgtopdfEntry) o;
        // Asking the other object's canEqual means a subclass that overrides it to reject this
        // type makes equality fail in both directions.
        if (!other.canEqual(this)) return false;
        // deepEquals compares arrays element by element and treats two null arrays as equal; plain
        // equals would compare array identity only.
        if (!java.util.Arrays.deepEquals(this.getTccomponentuid(), other.getTccomponentuid()))
            return false;
        if (!java.util.Arrays.deepEquals(this.getTcdatasetuid(), other.getTcdatasetuid()))
            return false;
        if (!java.util.Arrays.deepEquals(this.getPdfuid(), other.getPdfuid())) return false;
        final Object this$tccomponentrelation = this.getTccomponentrelation();
        final Object other$tccomponentrelation = other.getTccomponentrelation();
        // This null-safe pattern repeats for each scalar field: both null is equal, one null is
        // unequal, and otherwise the field's own equals decides.
        if (this$tccomponentrelation == null ? other$tccomponentrelation != null : !this$tccomponentrelation.equals(other$tccomponentrelation))
            return false;
        final Object this$dwgtype = this.getDwgtype();
        final Object other$dwgtype = other.getDwgtype();
        if (this$dwgtype == null ? other$dwgtype != null : !this$dwgtype.equals(other$dwgtype))
            return false;
        final Object this$dwgreferencename = this.getDwgreferencename();
        final Object other$dwgreferencename = other.getDwgreferencename();
        if (this$dwgreferencename == null ? other$dwgreferencename != null : !this$dwgreferencename.equals(other$dwgreferencename))
            return false;
        final Object this$tcoriginalfilename = this.getTcoriginalfilename();
        final Object other$tcoriginalfilename = other.getTcoriginalfilename();
        if (this$tcoriginalfilename == null ? other$tcoriginalfilename != null : !this$tcoriginalfilename.equals(other$tcoriginalfilename))
            return false;
        final Object this$tcdepartmentid = this.getTcdepartmentid();
        final Object other$tcdepartmentid = other.getTcdepartmentid();
        if (this$tcdepartmentid == null ? other$tcdepartmentid != null : !this$tcdepartmentid.equals(other$tcdepartmentid))
            return false;
        final Object this$taskpuid = this.getTaskpuid();
        final Object other$taskpuid = other.getTaskpuid();
        if (this$taskpuid == null ? other$taskpuid != null : !this$taskpuid.equals(other$taskpuid))
            return false;
        final Object this$tcstatus = this.getTcstatus();
        final Object other$tcstatus = other.getTcstatus();
        if (this$tcstatus == null ? other$tcstatus != null : !this$tcstatus.equals(other$tcstatus))
            return false;
        final Object this$isdwgtopdf = this.getIsdwgtopdf();
        final Object other$isdwgtopdf = other.getIsdwgtopdf();
        if (this$isdwgtopdf == null ? other$isdwgtopdf != null : !this$isdwgtopdf.equals(other$isdwgtopdf))
            return false;
        final Object this$signinfos = this.getSigninfos();
        final Object other$signinfos = other.getSigninfos();
        if (this$signinfos == null ? other$signinfos != null : !this$signinfos.equals(other$signinfos))
            return false;
        // Reached only after all twelve fields matched.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ServerDwgtopdfEntry;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with a null scalar contributing 43 and a
        // null array 0 through deepHashCode; with all fields null, result goes 1, 59, 3481, 205379
        // after the arrays, then 205379*59+43 = 12117404, and later steps wrap on int overflow.
        final int PRIME = 59;
        int result = 1;
        // Uses the same deep array view as equals, so equal objects get equal hash codes.
        result = result * PRIME + java.util.Arrays.deepHashCode(this.getTccomponentuid());
        result = result * PRIME + java.util.Arrays.deepHashCode(this.getTcdatasetuid());
        result = result * PRIME + java.util.Arrays.deepHashCode(this.getPdfuid());
        final Object $tccomponentrelation = this.getTccomponentrelation();
        result = result * PRIME + ($tccomponentrelation == null ? 43 : $tccomponentrelation.hashCode());
        final Object $dwgtype = this.getDwgtype();
        result = result * PRIME + ($dwgtype == null ? 43 : $dwgtype.hashCode());
        final Object $dwgreferencename = this.getDwgreferencename();
        result = result * PRIME + ($dwgreferencename == null ? 43 : $dwgreferencename.hashCode());
        final Object $tcoriginalfilename = this.getTcoriginalfilename();
        result = result * PRIME + ($tcoriginalfilename == null ? 43 : $tcoriginalfilename.hashCode());
        final Object $tcdepartmentid = this.getTcdepartmentid();
        result = result * PRIME + ($tcdepartmentid == null ? 43 : $tcdepartmentid.hashCode());
        final Object $taskpuid = this.getTaskpuid();
        result = result * PRIME + ($taskpuid == null ? 43 : $taskpuid.hashCode());
        final Object $tcstatus = this.getTcstatus();
        result = result * PRIME + ($tcstatus == null ? 43 : $tcstatus.hashCode());
        final Object $isdwgtopdf = this.getIsdwgtopdf();
        result = result * PRIME + ($isdwgtopdf == null ? 43 : $isdwgtopdf.hashCode());
        final Object $signinfos = this.getSigninfos();
        result = result * PRIME + ($signinfos == null ? 43 : $signinfos.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // deepToString prints array contents such as [a, b] rather than a type and identity hash,
        // and a null array prints as null.
        return "ServerDwgtopdfEntry(tccomponentuid=" + java.util.Arrays.deepToString(this.getTccomponentuid()) + ", tcdatasetuid=" + java.util.Arrays.deepToString(this.getTcdatasetuid()) + ", pdfuid=" + java.util.Arrays.deepToString(this.getPdfuid()) + ", tccomponentrelation=" + this.getTccomponentrelation() + ", dwgtype=" + this.getDwgtype() + ", dwgreferencename=" + this.getDwgreferencename() + ", tcoriginalfilename=" + this.getTcoriginalfilename() + ", tcdepartmentid=" + this.getTcdepartmentid() + ", taskpuid=" + this.getTaskpuid() + ", tcstatus=" + this.getTcstatus() + ", isdwgtopdf=" + this.getIsdwgtopdf() + ", signinfos=" + this.getSigninfos() + ")";
    }
}
