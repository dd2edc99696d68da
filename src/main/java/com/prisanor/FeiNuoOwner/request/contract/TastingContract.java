package com.prisanor.FeiNuoOwner.request.contract;

import com.prisanor.FeiNuoOwner.request.entity.PackageInfo;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.request.entity.Tasting;

import java.util.List;

/**
 * 功能： 品鉴
 */

public interface TastingContract {
    /**
     * Unlike the other contracts, this Model declares methods that each take a single String and
     * return entities.
     */
    interface Model {
        List<Tasting> appselecttaseing(String json);
        List<PackageInfo> selecttaseingcombo(String json);
        PlaceAnOrder saveorder(String json);
    }

    interface View {
        void showDialog();
        void concealDialog();
        void appselecttaseing(List<Tasting> tastings);
        void appselecttaseingstatus(List<Tasting> tastings);
        void selecttaseingcombo(List<PackageInfo> packageInfos);
        void saveorder(PlaceAnOrder placeAnOrder);
        /**
         * The activity status arrives as a flag plus a string.
         */
        void selecttaseingstatus(boolean flag,String tasting);
    }

    interface Presenter {

        /**
         * The location and user ids come first here as in appselecttaseingstatus. Every argument
         * is an int, so a wrong order still compiles.
         */
        void appselecttaseing(int provinceid,int cityid,int areaid,int userid,int page);
        void appselecttaseingstatus(int provinceid,int cityid,int areaid,int userid);
        void selecttaseingcombo(int taseingid);
        /**
         * count is a String, while every id here is an int.
         */
        void saveorder(String name,String tel,int taseingid,int comboid,String count,int superiorid,int userid);
        void selecttaseingstatus(int taseing_id,String count,String tel);
    }
}
