/*
 * Carries one first-level interest and its chosen second-level interests, either as objects with
 * chip view settings or as plain ids.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.view.chipview.ChipView;

import java.util.ArrayList;

public class FCSelectInterest extends FCBaseData {
    public int type;
    public ChipView chipView;
    public int chipColor;
    public int chipSelectedColor;

    public FCInterest1 interest1; // 1차 관심분야 1건
    public ArrayList<FCInterest2> chips; // 2차 관심분야 복수건

    public String interest1Id;
    public ArrayList<String> interest2Ids; // 복수건
    /**
     * Creates only chips, so interest2Ids stays null here.
     */
    public FCSelectInterest() {
        chips = new ArrayList<>();
    }
    /**
     * interest1 must not be null, since its id is read at once; chips is created, while
     * interest2Ids stays null.
     */
    public FCSelectInterest(FCInterest1 interest1) {
        this.interest1 = interest1;
        this.interest1Id = interest1.interest1Id;
        this.chips = new ArrayList<>();
    }

    /**
     * Id-only form: interest2Ids is created, while chips and interest1 stay null.
     */
    public FCSelectInterest(String interest1Id) {
        this.interest1Id = interest1Id;
        this.interest2Ids = new ArrayList<>();
    }
}
