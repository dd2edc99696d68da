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
        List<Tasting> appselecttaseing(String getAppselecttaseingstatusUrl);
        List<PackageInfo> selecttaseingcombo(String getSelecttaseingcombo);
        PlaceAnOrder saveorder(String appselecttaseingstatusT);
    }

    interface View {
        void showDialog();
        void concealDialog();
        void appselecttaseing(List<Tasting> appselecttaseingstatusT);
        void appselecttaseingstatus(List<Tasting> appselecttaseingstatusT);
        void selecttaseingcombo(List<PackageInfo> appselecttaseingstatusT);
        void saveorder(PlaceAnOrder placeAnOrder);
        /**
         * The activity status arrives as a flag plus a string.
         */
        void selecttaseingstatus(boolean flag,String tasting);
    }

    interface Presenter {

        /**
         * projectId is the fourth argument here but the first in appselecttaseingstatus. Every
         * argument is an int, so a wrong order still compiles.
         */
        void appselecttaseing(int pageNum,int pageSize,int status,int projectId,int exreg6);
        void appselecttaseingstatus(int projectId,int pageNum,int pageSize,int exreg6);
        void selecttaseingcombo(int projectId);
        /**
         * evalMeetintId is a String, while every other id here is an int.
         */
        void saveorder(String name,String tel,int projectId,int combo,String evalMeetintId,int oopenId,int orverage);
        void selecttaseingstatus(int projectId,String beginTime,String endTime);
    }
}
