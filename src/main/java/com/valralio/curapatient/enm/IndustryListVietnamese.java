/*
 * Enumerates a fixed list of industry choices, each constant carrying a Vietnamese display label
 * that toString returns, while contains checks a string against the constant identifiers instead.
 * Labels keep spaces, slashes and commas that Java identifiers cannot hold, so the two forms often
 * differ.
 */
package com.valralio.curapatient.enm;

public enum IndustryListVietnamese {
    Chọn_một_tùy_chọn("Chọn một tùy chọn"),
    Hóa_chất_và_vật_liệu_nguy_hiểm("Hóa chất và vật liệu nguy hiểm"),
    Truyền_thông_và_CNTT("Truyền thông và CNTT"),
    Sản_xuất_quan_trọng("Sản xuất quan trọng"),
    Phòng_thủ("Phòng thủ"),
    Giáo_dục_K_12("Giáo dục K 12"),
    Giáo_dục_và_chăm_sóc_trẻ_em("Giáo dục và chăm sóc trẻ em"),
    Các_dịch_vụ_khẩn_cấp("Các dịch vụ khẩn cấp"),
    Năng_lượng("Năng lượng"),
    Các_dịch_vụ_tài_chính("Các dịch vụ tài chính"),
    Lương_thực_và_nông_nghiệp("Lương thực và nông nghiệp"),
    Hoạt_động_của_chính_phủ_các_chức_năng_thiết_yếu_dựa_vào_cộng_đồng("Hoạt động của chính phủ/ các chức năng thiết yếu dựa vào cộng đồng"),
    Nhân_viên_chăm_sóc_sức_khỏe("Nhân viên chăm sóc sức khỏe"),
    Các_cơ_sở_và_dịch_vụ_công_nghiệp_thương_mại_khu_dân_cư_và_nhà_tạm_lánh("Các cơ sở và dịch vụ công nghiệp, thương mại, khu dân cư và nhà tạm lánh"),
    Về_hưu("Về hưu"),
    Vận_tải_và_hậu_cần("Vận tải và hậu cần"),
    Thất_nghiệp("Thất nghiệp"),
    Nước_và_nước_thải("Nước và nước thải"),
    Khác("Khác");

    /**
     * Display label set once by the constructor; toString returns it, so string concatenation and
     * list rendering show the label rather than the identifier.
     */
    String name;

    IndustryListVietnamese(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Matches selectionName against name(), the underscored identifier, not the label:
     * contains("Khác") is true because both forms are spelled alike, but contains("Về hưu") is
     * false since the identifier is Về_hưu. A null argument yields false because
     * String.equals(null) is false.
     */
    public static boolean contains(String selectionName) {
        IndustryListVietnamese[] industryListVietnamese = IndustryListVietnamese.values();
        for (IndustryListVietnamese industry : industryListVietnamese) {
            if (industry.name().equals(selectionName)) {
                return true;
            }
        }
        return false;
    }
}
