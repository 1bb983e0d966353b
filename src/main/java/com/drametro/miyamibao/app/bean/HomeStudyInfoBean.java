/*
 * Carries the home study page in one reply. data, of type DataBeanXXXX, holds a student block, a
 * class code, a banner, the weekly plan, points and course, and six modules with cards. Gson
 * builds each block only when its key is present and leaves the others null. Every card list has
 * rows with at least a thumb and a url, and the modules pair them with an int is_open and a title.
 * Nested types of the same shape stay separate classes, so a value of one cannot be passed where
 * another is expected.
 */
package com.drametro.miyamibao.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class HomeStudyInfoBean {

    /**
     * status and code are ints read as sent; both are 0 when missing.
     */
    private int status;
    private int code;
    private String message;
    /**
     * Null when the reply lacks data; every page block is reached through it.
     */
    private DataBeanXXXX data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanXXXX getData() {
        return data;
    }

    public static class DataBeanXXXX {

        /**
         * Background of the weekly map, 0 to 3.
         */
        private int type;

        /**
         * background is a text value kept beside type; nothing here derives one from the other.
         */
        private String background;
        /**
         * customer_service_url is passed through exactly as the server sends it.
         */
        private String customer_service_url;
        /**
         * Null when the key is absent, like each block below.
         */
        private StudentInfoBean student_info;

        /**
         * JSON name "class".
         */
        @SerializedName("class")
        private ClassX classX;

        /**
         * The blocks from here on are independent keys, so any of them may be null while others
         * are set.
         */
        private BannerBean banner;
        private WeekPlanBean week_plan;
        private WeekPointsBean week_points;
        private WeekCourseBean week_course;
        /**
         * module1, module2 and module3 are read into three separate types whose fields match, so
         * code handling them cannot share one parameter type.
         */
        private Module1Bean module1;
        private ParentCollegeBean parent_college;
        private Module2Bean module2;
        private ChildRearingBean child_rearing;
        private EvaluateBean evaluate;
        private Module3Bean module3;

        /**
         * Returns the sent value, or 0 when the key is absent, which is also one of the listed
         * backgrounds.
         */
        public int getType() {
            return type;
        }

        public String getBackground() {
            return background;
        }

        public String getCustomer_service_url() {
            return customer_service_url;
        }

        public StudentInfoBean getStudent_info() {
            return student_info;
        }

        /**
         * Gson fills classX only from the annotated key class, because a Java field cannot be
         * named class. Without the annotation it would look for classX and leave this null.
         */
        public ClassX getClassX() {
            return classX;
        }

        public BannerBean getBanner() {
            return banner;
        }

        public WeekPlanBean getWeek_plan() {
            return week_plan;
        }

        public WeekPointsBean getWeek_points() {
            return week_points;
        }

        public WeekCourseBean getWeek_course() {
            return week_course;
        }

        public Module1Bean getModule1() {
            return module1;
        }

        public ParentCollegeBean getParent_college() {
            return parent_college;
        }

        public Module2Bean getModule2() {
            return module2;
        }

        public ChildRearingBean getChild_rearing() {
            return child_rearing;
        }

        public EvaluateBean getEvaluate() {
            return evaluate;
        }

        public Module3Bean getModule3() {
            return module3;
        }

        /**
         * Student block: an is_open flag, an info url, two payment urls and a goods count that
         * reads 0 when missing.
         */
        public static class StudentInfoBean {

            private int is_open;
            private String url;
            /**
             * index_payurl and game_payurl are separate strings; either can be null while the
             * other is set.
             */
            private String index_payurl;
            private String game_payurl;
            private int goods_count;

            public int getIs_open() {
                return is_open;
            }

            public String getUrl() {
                return url;
            }

            public String getIndex_payurl() {
                return index_payurl;
            }

            public String getGame_payurl() {
                return game_payurl;
            }

            public int getGoods_count() {
                return goods_count;
            }
        }

        /**
         * Wraps only class_code; a missing key reads 0.
         */
        public static class ClassX {

            private int class_code;

            public int getClass_code() {
                return class_code;
            }
        }

        /**
         * Banner with an image and a link; is_open is stored as sent and reads 0 when absent.
         */
        public static class BannerBean {

            private int is_open;
            private String url;
            private String img;

            public int getIs_open() {
                return is_open;
            }

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }

        /**
         * Week plan card with no is_open flag; each string is null when its key is missing.
         */
        public static class WeekPlanBean {

            private String thumb;
            private String title;
            private String teacher_avatar;
            private String url;

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public String getTeacher_avatar() {
                return teacher_avatar;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Same keys as the week plan minus teacher_avatar, yet a separate type.
         */
        public static class WeekPointsBean {

            private String thumb;
            private String title;
            private String url;

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * A dated course list: title and date_section as text, with its rows in data.
         */
        public static class WeekCourseBean {

            private String title;
            private String date_section;
            private List<DataBean> data;

            public String getTitle() {
                return title;
            }

            public String getDate_section() {
                return date_section;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * Course row with images, a state code and name, two star counts, a join value and a
             * link.
             */
            public static class DataBean {

                private String thumb;
                /**
                 * teacheravatar has no underscore, so the JSON key must match it exactly for Gson
                 * to fill it.
                 */
                private String teacheravatar;
                private String picture;
                private String title;
                /**
                 * state_code and state_name are separate keys; nothing here maps one to the other.
                 */
                private int state_code;
                private String state_name;
                /**
                 * all_stars and stars both read 0 when missing, so a ratio of stars to all_stars
                 * needs all_stars checked for 0 first.
                 */
                private int all_stars;
                private int stars;
                /**
                 * join is an int read as sent, 0 when absent.
                 */
                private int join;
                private String url;

                public String getThumb() {
                    return thumb;
                }

                public String getTeacheravatar() {
                    return teacheravatar;
                }

                public String getPicture() {
                    return picture;
                }

                public String getTitle() {
                    return title;
                }

                public int getState_code() {
                    return state_code;
                }

                public String getState_name() {
                    return state_name;
                }

                public int getAll_stars() {
                    return all_stars;
                }

                public int getStars() {
                    return stars;
                }

                public int getJoin() {
                    return join;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * First module: is_open, title, a more_url link and cards of thumb and url.
         */
        public static class Module1Bean {

            private int is_open;
            private String title;
            private String more_url;
            private List<DataBeanXXX> data;

            public int getIs_open() {
                return is_open;
            }

            public String getTitle() {
                return title;
            }

            public String getMore_url() {
                return more_url;
            }

            public List<DataBeanXXX> getData() {
                return data;
            }

            /**
             * Module1Bean.DataBeanXXX and ChildRearingBean.DataBeanXXX are two different classes;
             * outside their parents the simple name must be qualified.
             */
            public static class DataBeanXXX {

                private String thumb;
                private String url;

                public String getThumb() {
                    return thumb;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Same keys as module1 but with its own card type DataBeanXXXXXX, so its cards cannot go
         * where module1's are expected.
         */
        public static class Module2Bean {

            private int is_open;
            private String title;
            private String more_url;
            private List<DataBeanXXXXXX> data;

            public int getIs_open() {
                return is_open;
            }

            public String getTitle() {
                return title;
            }

            public String getMore_url() {
                return more_url;
            }

            public List<DataBeanXXXXXX> getData() {
                return data;
            }

            public static class DataBeanXXXXXX {

                private String thumb;
                private String url;

                public String getThumb() {
                    return thumb;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Third module of the same shape, with cards of type DataBeanXXXXX.
         */
        public static class Module3Bean {

            private int is_open;
            private String title;
            private String more_url;
            private List<DataBeanXXXXX> data;

            public int getIs_open() {
                return is_open;
            }

            public String getTitle() {
                return title;
            }

            public String getMore_url() {
                return more_url;
            }

            public List<DataBeanXXXXX> getData() {
                return data;
            }

            public static class DataBeanXXXXX {

                private String thumb;
                private String url;

                public String getThumb() {
                    return thumb;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Parent college block with no more_url; its cards add price, vip_price and buy_num.
         */
        public static class ParentCollegeBean {

            private int is_open;
            private String title;
            private List<DataBeanX> data;

            public int getIs_open() {
                return is_open;
            }

            public String getTitle() {
                return title;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            public static class DataBeanX {

                private String thumb;
                private String title;
                /**
                 * Prices are kept as text, so a JSON number such as 9.9 arrives as "9.9" and no
                 * rounding happens here.
                 */
                private String price;
                private String vip_price;
                /**
                 * buy_num reads 0 when missing.
                 */
                private int buy_num;
                private String url;

                public String getThumb() {
                    return thumb;
                }

                public String getTitle() {
                    return title;
                }

                public String getPrice() {
                    return price;
                }

                public String getVip_price() {
                    return vip_price;
                }

                public int getBuy_num() {
                    return buy_num;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Child rearing block with a more_url and cards that carry an is_read value.
         */
        public static class ChildRearingBean {

            private int is_open;
            private String title;
            private String more_url;
            /**
             * Inside ChildRearingBean the name DataBeanXXX resolves to the nested class below, not
             * to the one in Module1Bean.
             */
            private List<DataBeanXXX> data;

            public int getIs_open() {
                return is_open;
            }

            public String getTitle() {
                return title;
            }

            public String getMore_url() {
                return more_url;
            }

            public List<DataBeanXXX> getData() {
                return data;
            }

            public static class DataBeanXXX {

                private String thumb;
                private String title;
                /**
                 * is_read is an int stored as sent, 0 when the key is absent.
                 */
                private int is_read;
                private String url;

                public String getThumb() {
                    return thumb;
                }

                public String getTitle() {
                    return title;
                }

                public int getIs_read() {
                    return is_read;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Evaluation block with is_open, a title and cards of thumb, title and url, and no
         * more_url.
         */
        public static class EvaluateBean {

            private int is_open;
            private String title;
            private List<DataBeanXX> data;

            public int getIs_open() {
                return is_open;
            }

            public String getTitle() {
                return title;
            }

            public List<DataBeanXX> getData() {
                return data;
            }

            /**
             * Card type named DataBeanXX; only this block uses it.
             */
            public static class DataBeanXX {

                private String thumb;
                private String title;
                private String url;

                public String getThumb() {
                    return thumb;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
