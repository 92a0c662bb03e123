/*
 * Routes a tapped link to an in-app screen using plain substring tests on the href. The tests run
 * in a fixed order and the first match wins. When no test matches, or an id cannot be parsed, the
 * link opens in a web view. Every branch casts the context to BaseActivity and calls startFragment
 * with a new fragment and a tag, so callers must pass a BaseActivity.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.net.Uri;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.fragment.mine.TagFragment;

public class VideoUtil
{

    /**
     * contains() matches anywhere in the string, so an href containing both "tag" and "user" takes
     * the tag branch.
     */
    public static void clickVideoLink(Context context, String href, String title)
    {
        Uri uri = Uri.parse(href);
        String path = uri.getPath();
        
        if (href.contains("trendmakers"))
        {
            // The last path segment must be a plain integer: ".../42" opens product 42, while a
            // trailing slash or a suffix such as ".html" fails to parse and opens the web view.
            String identity =
                href.substring(href.lastIndexOf("/") + 1);
            try
            {
                Integer id = Integer.parseInt(identity);
                Product product = new Product();
                product.setGuid(id);
                ProductFragment myDataFragment =
                    ProductFragment.newInstance(product);
                ((BaseActivity)context).startFragment(myDataFragment,
                    ProductFragment.class.getName());
            }
            catch (NumberFormatException e)
            {
                WebViewFragment fragment = WebViewFragment.newInstance(href);
                ((BaseActivity)context).startFragment(fragment, "WebViewFragment");
            }
        }
        else if (href.contains("tag"))
        {
            String identity =
                href.substring(href.lastIndexOf("/") + 1);
            try
            {
                TagFragment tagFragment;
                // Parsing and printing again normalises the id, so "007" is passed on as "7".
                tagFragment =
                    TagFragment.newInstance(String.valueOf(Integer.valueOf(identity)));
                ((BaseActivity)context).startFragment(tagFragment,
                    TagFragment.class.getName());
            }
            catch (NumberFormatException e)
            {
                WebViewFragment fragment = WebViewFragment.newInstance(href);
                ((BaseActivity)context).startFragment(fragment, "WebViewFragment");
            }
        }
        else if (href.contains("user"))
        {
            // No parsing here: whatever follows the last '/' is passed on, and that is an empty
            // string if the href ends with '/'.
            String guid = href.substring(href.lastIndexOf("/") + 1);
            AuthorFragment fragment = AuthorFragment.Companion.newInstance(guid);
            ((BaseActivity)context).startFragment(fragment, AuthorFragment.class.getName());
        }
        else if (href.contains("photoset"))// .../photoset/{id}.html
        {
            // The id sits between the last '/' and the last '.', e.g. ".../photoset/123.html"
            // gives 123. On failure it is logged and the link opens in a web view.
            try
            {
                String subStr = href.substring(
                    href.lastIndexOf("/") + 1, href.lastIndexOf("."));
                Integer atlasId = Integer.valueOf(Integer.parseInt(subStr));
                // Only this branch forwards the title.
                AtlasDetailParentFragment atlasFragment =
                    AtlasDetailParentFragment.newInstance(atlasId, title);
                ((BaseActivity)context).startFragment(atlasFragment, AtlasDetailParentFragment.class.getName());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                WebViewFragment fragment = WebViewFragment.newInstance(href);
                ((BaseActivity)context).startFragment(fragment, "WebViewFragment");
            }
        }
        else if (href.contains(".html")
            && path.split("/").length == 2
            && path.split("/")[0].equals(""))
        {
            // The path must be one segment: "/123.html" splits into "" and "123.html", length 2
            // with an empty first part, while "/a/123.html" has length 3 and goes to the web view.
            // The id runs from the last '/' to the first ".htm", so a path of "/123.html" opens
            // article 123.
            String contentId =
                href.substring(href.lastIndexOf('/') + 1, href.indexOf(".htm"));
            try
            {
                ArticleContentFragment fragment =
                    ArticleContentFragment.newInstance(Integer.valueOf(Integer.parseInt(contentId)));
                ((BaseActivity)context).startFragment(fragment, ArticleContentFragment.class.getName());
            }
            catch (NumberFormatException e)
            {
                WebViewFragment fragment = WebViewFragment.newInstance(href);
                ((BaseActivity)context).startFragment(fragment, "WebViewFragment");
            }
        }
        else
        {
            // Any link that matched none of the tests above opens in the web view.
            WebViewFragment fragment = WebViewFragment.newInstance(href);
            ((BaseActivity)context).startFragment(fragment, "WebViewFragment");
        }
    }

}
