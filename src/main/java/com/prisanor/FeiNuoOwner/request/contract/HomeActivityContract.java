/*
 * Declares the home screen's MVP pair. The Presenter issues slideshow, project page and
 * share-image requests, and the View receives the parsed lists along with dialog show and hide
 * calls. Model has no methods.
 */
package com.prisanor.FeiNuoOwner.request.contract;

import com.prisanor.FeiNuoOwner.request.entity.Selectprojectpage;
import com.prisanor.FeiNuoOwner.request.entity.Selectslideshow;
import com.prisanor.FeiNuoOwner.request.entity.ShareProject;

import java.util.List;

public interface HomeActivityContract {
    interface Model{}

    interface View{
        void selectslideshow(List<Selectslideshow> slideshows);
        void selectprojectpage(List<Selectprojectpage> projectPages);
        void showDialog();
        void concealDialog();
        void get_project_img_list(List<ShareProject> shareProjects);
    }

    interface Presenter{
        void selectslideshow();
        /**
         * All five arguments are ints, so swapped arguments still compile. Keep the order
         * provinceid, cityid, areaid, userid, page.
         */
        void selectprojectpage(int provinceid,int cityid,int areaid,int userid,int page);
        void get_project_img_list(int uid,int project_id);
        /**
         * Takes a user id and an activity id, in the same order as get_project_img_list takes its
         * user and project ids.
         */
        void get_evaluation_meeting_img_list(int uid,int activity_id);
    }
}
