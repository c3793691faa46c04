/*
 * Keeps one shared instance carrying a base address and the server's endpoint paths as public
 * string fields. The paths are relative, and callers join one to baseUrl themselves, so slash
 * handling is up to them. getStatics builds the instance lazily with double-checked locking over a
 * volatile field, so concurrent first calls still end with a single object. The fields are public
 * and not final, so a caller that writes one changes it for every other user of the shared
 * instance.
 */
package app.zaltevel.com.remote;

public class StaticsBase {
    /**
     * volatile makes a thread that sees a non-null reference in the unlocked check also see a
     * fully constructed object; without it the double-checked lock could hand out a half-built
     * instance.
     */
    private static volatile StaticsBase  statics;

    /**Base Url*/
    public String baseUrl = "https://www.api-host.example/";
    /**
     * Joining is plain string work: videobycategoryUrl + "12" gives
     * api/authentication/videobycategory/12, while a path with no trailing slash, such as this
     * one, would run an appended value straight onto its last word.
     */
    public String loginUrl = "api/authentication/login";
    public String registrationUrl = "api/authentication/registration";
    public String forgotUrl = "api/authentication/userforgot";
    public String registerwithgoogleUrl = "api/authentication/registerwithgoogle";
    public String categoryUrl = "api/authentication/category";
    public String videobycategoryUrl = "api/authentication/videobycategory/";
    public String videobycategorybyidUrl = "api/authentication/videobycategorybyid/";
    public String contestUrl = "api/authentication/contest/";
    public String maintenanceUrl = "api/authentication/maintenance/";
    public String learningcornerUrl = "api/primevideo/learningcorner/";
    public String learningclassUrl = "api/primevideo/learningclass/";
    public String paymentmthnUrl = "api/primevideo/paymentmthn/";
    public String learningsubjectUrl = "api/primevideo/learningsubject/";
    public String learningcornervideobycatUrl = "api/primevideo/learningcornervideobycat/";
    public String scoreboardUrl = "api/authentication/scoreboard/";
    public String scoreboardsearchUrl = "api/authentication/scoreboardsearch/";
    public String comment_deleteUrl = "api/authentication/comment_delete/";
    public String imagesplashUrl = "api/authentication/imagesplash/";
    public String userUrl = "api/authentication/user/";
    public String followersUrl = "api/authentication/followers/";
    public String followingsUrl = "api/authentication/followings/";
    public String myfriendsUrl = "api/authentication/myfriends/";
    public String friendrequestUrl = "api/authentication/friendrequest/";
    public String followunfollowUrl = "api/authentication/followunfollow/";
    public String delete_videoUrl = "api/authentication/delete_video/";
    public String friendunfriendUrl = "api/authentication/friendunfriend/";
    public String followunfollowbackUrl = "api/authentication/followunfollowback/";
    public String uservideosUrl = "api/authentication/uservideos/";
    public String certificateUrl = "api/authentication/certificate/";
    public String uploadbannerUrl = "api/authentication/uploadbanner/";
    public String uploadimageUrl = "api/authentication/uploadimage/";
    public String uploadvideoUrl = "api/authentication/uploadvideo";
    public String uploadimagesplashUrl = "api/authentication/uploadimagesplash";
    public String uploadthumbimageUrl = "api/authentication/uploadthumbimage";
    public String imagebuyUrl = "api/authentication/imagebuy";
    public String soundUrl = "api/authentication/sound/";
    public String uploadchannelvideoUrl = "api/channel/uploadvideo";
    public String imagessellUrl = "api/authentication/imagessell";
    public String userimagesUrl = "api/authentication/userimages/";
    public String addorderUrl = "api/authentication/addorder";
    public String verifyorderUrl = "api/authentication/verifyorder";
    public String billinginfoUrl = "api/authentication/billinginfo";
    public String voteunvoteUrl = "api/authentication/voteunvote";
    public String likeunlikeUrl = "api/authentication/likeunlike";
    public String customimagesellUrl = "api/authentication/customimagesell";
    public String videocommentUrl = "api/authentication/videocomment/";
    public String socialporchUrl = "api/authentication/socialporch/";
    public String socialporchpostbyidUrl = "api/authentication/socialporchpostbyid/";
    /**
     * This path already ends in a fixed 0 segment, so an appended value becomes the segment after
     * that 0, e.g. + "5" gives api/authentication/topcreator/0/5.
     */
    public String topcreatorUrl = "api/authentication/topcreator/0/";
    public String socialporchmediaUrl = "api/authentication/socialporchmedia/";
    public String getallvideossearchUrl = "api/authentication/getallvideossearch/";
    /**
     * Unlike most paths this one starts with '/'. Concatenated with baseUrl, which ends in '/', it
     * puts '//' in the middle. Resolved as a relative URL against baseUrl instead, a leading '/'
     * makes it host-rooted and drops any path in the base.
     */
    public String smartbuzzUrl = "/api/authentication/smartbuzz/";
    public String onebyonchatUrl = "/api/authentication/onebyonchat/";
    public String onebyonchatnewUrl = "/api/authentication/onebyonchatnew/";
    /**
     * Has the leading '/' like smartbuzzUrl but no trailing slash, so it is used as a complete
     * path rather than as a prefix.
     */
    public String chatpostUrl = "/api/authentication/chatpost";
    public String timelinepostsUrl = "api/authentication/timelinepost/";
    public String chitchatUrl = "api/authentication/chitchat/";
    public String chitchatuserUrl = "api/authentication/chitchatuser/";
    public String primememberUrl = "api/authentication/primemember/";
    public String transferfundUrl = "api/authentication/transferfund/";
    public String usernotificationUrl = "api/authentication/usernotification/";
    public String chatnotificationUrl = "api/authentication/chatnotification/";
    public String usernotificationcountUrl = "api/authentication/usernotificationcount/";
    public String imagesplashbyidUrl = "api/authentication/imagesplashbyid/";
    public String prime_incomeUrl = "api/authentication/prime_income/";
    public String logoutUrl = "api/authentication/logout/";
    public String reportUrl = "api/authentication/report/";
    public String sliderimageUrl = "api/authentication/sliderimage/";
    public String rankUrl = "api/authentication/rank/";
    public String consultantUrl = "api/authentication/consultant/";
    public String advertisementUrl = "api/authentication/advertisement/";
    public String contactUrl = "api/authentication/contact/";
    public String contestbyidUrl = "api/authentication/contestbyid/";
    public String kycUrl = "api/authentication/kyc/";
    public String bankupdateUrl = "api/authentication/bankupdate/";
    public String friendacceptUrl= "api/authentication/friendaccept/";
    public String deleteUrl = "api/authentication/delete/";
    public String acctDeleteUrl = "api/authentication/deletmyaccount/";
    public String processhandlingfeesUrl = "api/authentication/processhandlingfees/";
    public String deletenotificationeUrl = "api/authentication/deletenotification/";
    public String versioncheckUrl = "api/authentication/versioncheck/";
    public String searchtopcreatorUrl = "api/authentication/searchtopcreator/";
    public String soundcategoryUrl = "api/authentication/soundcategory/";
    public String soundbycategoryUrl = "api/authentication/soundbycategory/";
    public String videoframesUrl = "api/authentication/videoframes/";
    public String permissionUrl = "api/authentication/permission/";
    public String mycontentUrl= "api/authentication/mycontent/";
    public String purchasedimagesUrl= "api/authentication/purchasedimages/";
    public String timeslotUrl= "api/authentication/timeslot/";
    public String updateviewsUrl= "api/authentication/updateviews/";
    public String imageideasUrl= "api/authentication/imageideas/";
    public String upgradecontentUrl= "api/authentication/upgradecontent/";


    /**Channel Urls*/
    public String ch_categoryUrl = "api/channel/category";
    /**
     * The ch_ fields use the api/channel prefix, so a ch_ field and the unprefixed field of the
     * same name above reach different server routes.
     */
    public String ch_videobycategoryUrl = "api/channel/videobycategory/";
    public String ch_uservideosUrl = "api/channel/uservideos/";
    public String ch_likeunlikeUrl = "api/channel/likeunlike";
    public String ch_videocommentUrl = "api/channel/videocomment/";
    public String ch_followunfollowUrl = "api/channel/followunfollow/";
    public String ch_addcountUrl = "api/channel/addcount/";
    public String ch_addcountadsUrl = "api/channel/addcountads/";
    public String ch_followersUrl = "api/channel/followers/";
    public String ch_myanalyticsUrl = "api/channel/myanalytics/";
    public String ch_getallvideossearchUrl = "api/channel/getallvideossearch/";
    public String ch_reportUrl = "api/channel/report/";
    /**
     * Sits among the channel fields but uses the api/authentication prefix, like the unprefixed
     * paths.
     */
    public String privacy_permissionUrl = "api/authentication/privacy_permission/";

    /**
     * These country, state, city and prm_ paths start with '/', so the smartbuzzUrl note on
     * joining with baseUrl applies to them too.
     */
    public String countryUrl = "/api/authentication/country/";
    public String stateUrl = "/api/authentication/state/";
    public String cityUrl = "/api/authentication/city/";
    public String prm_categoryUrl = "/api/primevideo/category/";
    public String prm_videobycategoryUrl = "/api/primevideo/videobycategory/";
    /**
     * These paths sit under api/primevideo like the prm_ fields just above but have no leading
     * slash, so they join to baseUrl like the majority of paths.
     */
    public String scratchnumberUrl = "api/primevideo/scratchnumber/";
    public String imagesellUrl = "api/authentication/imagesell/";
    public String scratchcollectUrl = "api/primevideo/scratchcollect/";
    public String transfernumberUrl = "api/primevideo/transfernumber/";
    public String searchuserUrl = "api/primevideo/searchuser/";

    /*Singleton Pattern*/
    private StaticsBase() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each building one: the second thread
     * waits, then finds the field already set.
     */
    public static StaticsBase getStatics(){
        if (statics == null)
        {
            synchronized (StaticsBase.class)
            {
                if (statics == null)
                {
                    statics = new StaticsBase();
                }
            }
        }
        // Every call after the first returns the same object.
        return statics;
    }
}
