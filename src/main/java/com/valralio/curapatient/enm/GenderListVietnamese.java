/*
 * Lists the Vietnamese gender options with a label per constant; toString returns the label, and
 * contains checks an input against the constant identifiers in declaration order.
 */
package com.valralio.curapatient.enm;

public enum GenderListVietnamese {

    Chọn_một_tùy_chọn("Chọn một tùy chọn"),
    Nam("Nam"),
    Nữ("Nữ"),
    Chuyển_giới_Transfeminine("Chuyển giới- Transfeminine"),
    Chuyển_giới_Transmasculine("Chuyển giới- Transmasculine"),
    Giới_tính_Không_phù_hợp_Xếp_hàng("Giới tính Không phù hợp/ Xếp hàng"),
    Giới_tính_khác("Giới tính khác"),
    Suy_tàn_chế_độ("Suy tàn chế độ");

    private static GenderListVietnamese[] list = GenderListVietnamese.values();
    private String name;

    private GenderListVietnamese(String name) {
        this.name = name;

    }


    @Override
    public String toString() {
        return name;
    }

    /**
     * Labels containing "- " or "/ ", such as the fourth and sixth entries, never match, because
     * their identifiers replace that with an underscore. "Nam" and "Nữ" match because identifier
     * and label are equal.
     */
    public static boolean contains(String action) {

        for (GenderListVietnamese name : GenderListVietnamese.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;
    }


}
