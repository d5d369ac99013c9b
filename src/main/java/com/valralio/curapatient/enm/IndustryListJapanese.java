/*
 * Holds nineteen Japanese industry choices with display text returned by toString. contains tests
 * against the constant identifiers, which differ from the text only where spaces or a slash became
 * underscores.
 */
package com.valralio.curapatient.enm;

public enum IndustryListJapanese {
    オプション選択("オプション選択"),
    化学物質危険物("化学物質危険物"),

    通信情報技術("通信情報技術"),

    クリティカルな製造("クリティカルな製造"),

    ディフェンス("ディフェンス"),

    教育K12("教育K12"),
    教育と育児("教育と育児"),
    緊急サービス("緊急サービス"),

    エネルギー("エネルギー"),

    金融サービス("金融サービス"),

    食品と農業("食品と農業"),
    政府の運営_コミュニティベースの必須機能("政府の運営/ コミュニティベースの必須機能"),
    医療従事者("医療従事者"),
    産業用_商業用_住宅用_シェルター用施設およびサービス("産業用 商業用 住宅用 シェルター用施設およびサービス"),
    その他("その他"),
    引退した("引退した"),
    輸送_ロジスティクス("輸送 ロジスティクス"),
    失業中("失業中"),
    上水道_下水道("上水道 下水道");
    private String position;
    String name;

    IndustryListJapanese(String name) {
        this.name = name;
    }

    @Override
    public String toString() {

        return this.name;
    }


    /**
     * Relies on name(), so "教育K12" matches both forms, but "輸送 ロジスティクス" fails while "輸送_ロジスティクス"
     * matches.
     */
    public static boolean contains(String test) {

        for (IndustryListJapanese c : IndustryListJapanese.values()) {
            if (c.name().equals(test)) {
                return true;
            }
        }

        return false;
    }

}
