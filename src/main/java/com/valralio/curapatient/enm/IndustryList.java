/*
 * Lists industry choices, each constant with a display label returned by toString; getIndustry
 * selects a constant by zero-based position from a cached array, and contains validates a string
 * against constant identifiers. Declaration order defines each industry's index, so inserting or
 * reordering constants shifts every later index.
 */
package com.valralio.curapatient.enm;

public enum IndustryList {

        SELECT_AN_OPTION("Select an Option"),
        CHEMICAL_AND_HAZARDOUS_MATERIALS("Chemical and hazardous materials"),
        COMMUNICATIONS_AND_IT("Communications and IT"),
        CRITICAL_MANUFACTURING("Critical manufacturing"),
        DEFENSE("Defense"),
        EDUCATION_K_12("Education K 12"),
        EDUCATION_AND_CHILDCARE("Education and childcare"),
        EMERGENCY_SERVICES("Emergency services"),
        ENERGY("Energy"),
        FINANCIAL_SERVICES("Financial services"),
        FOOD_AND_AGRICULTURE("Food and Agriculture"),
        GOVERNMENT_OPERATIONS_COMMUNITY_BASED_ESSENTIAL_FUNCTIONS("Government operations/ community based essential functions"),
        HEALTHCARE_WORKER("Healthcare Worker"),
        INDUSTRIAL_COMMERCIAL_RESIDENTIAL_AND_SHELTERING_FACILITIES_AND_SERVICES("Industrial, commercial, residential, and sheltering facilities and services"),
        OTHER("Other"),
        RETIRED("Retired"),
        TRANSPORTATION_AND_LOGISTICS("Transportation and logistics"),
        UNEMPLOYED("Unemployed"),
        WATER_AND_WASTEWATER("Water and wastewater");

        /**
         * Built once from values(), which returns a fresh array on each call; getIndustry reads
         * this one array.
         */
        private static IndustryList[] list = IndustryList.values();
        private String position;
        String name;

        IndustryList(String name) {
            this.name = name;
        }


        @Override
        public String toString() {
            return name;
        }

        /**
         * There are 19 constants, so valid indexes are 0 to 18; index 12 gives HEALTHCARE_WORKER,
         * and 19 or a negative index throws ArrayIndexOutOfBoundsException.
         */
        public static IndustryList getIndustry(int index){
            return list[index];
        }

        /**
         * Case-sensitive on name(): "RETIRED" returns true, while "Retired" (the label) and null
         * return false.
         */
        public static boolean contains(String action) {

                for (IndustryList name : IndustryList.values()) {
                        if (name.name().equals(action)) {

                                return true;
                        }
                }

                return false;
        }
}
