package cn.jaldera.vod.bean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A result whose data is one page of a list.
 */
public class PageResult<T> extends BaseResult<PageResult.Page<T>> {

    public static final class Page<T> {
        @Nullable
        private List<T> list;

        @Nullable
        public final List<T> getList() {
            return list;
        }
    }
}
