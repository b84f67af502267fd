/*
 * Serves announcements: a paged list limited by what the caller may see, fetch by id, save with
 * department rights, and batch delete. Listing first refreshes announcement status. For non-super
 * users it then narrows the filter using the org's id string from NewsRightsRepository. Saving
 * writes the announcement and then passes its department string and id to INewsRightsService. Each
 * method catches exceptions and reports them as ERROR_NEWS on the returned APIResult.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.INewsMgrService;
import com.lc.ibps.common.api.INewsService;
import com.lc.ibps.common.system.domain.News;
import com.lc.ibps.common.system.persistence.entity.NewsPo;
import com.lc.ibps.common.system.repository.NewsRepository;
import com.lc.ibps.common.system.repository.NewsRightsRepository;
import com.lc.ibps.common.system.service.INewsRightsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 
 * <pre> 
 * 描述：服务提供者实现类：公告管理
 * </pre>
 */
@Api(tags = "公告管理", value = "公告管理")
@Service
public class NewsProvider extends GenericProvider implements INewsService, INewsMgrService {

	/**
	 * Announcement storage and domain objects. NewsRightsRepository supplies the ids visible to an
	 * org, and INewsRightsService writes those rights when an announcement is saved.
	 */
	@Resource
	private NewsRepository newsRepository;
	@Resource
	private NewsRightsRepository newsRightsRepository;
	@Resource
	private INewsRightsService iNewsRightsService;

	/**
	 * 公告列表(分页条件查询)数据
	 */
	@ApiOperation(value = "公告列表(分页条件查询)数据", notes = "公告列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<NewsPo>> query(
		@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<NewsPo>> result = new APIResult<APIPageList<NewsPo>>();
		try {

			// 更新状态
			newsRepository.newInstance().updateStatus();

			// updateStatus has already run at this point, so the query below reads rows whose
			// status has just been refreshed.
			QueryFilter queryFilter = getQueryFilter(request);

			// Super users skip every visibility rule and see all rows that the request's own
			// filters match.
			if (!ContextUtil.isSuper()) {
				if (BeanUtils.isNotEmpty(ContextUtil.getCurrentOrg())) {
					String orgId = ContextUtil.getCurrentOrg().getId();
					// For example, an org with rights gets a non-empty id string and only those
					// ids are listed, with no public ones added on top. An org with an empty
					// string falls back to IS_PUBLIC_ = yes.
					String newsIdStr = newsRightsRepository.getNewsIdStr(orgId);
					if (StringUtil.isNotEmpty(newsIdStr) ) {
						queryFilter.addParamsFilter("ID_", newsIdStr);
					} else {
						queryFilter.addFilter("IS_PUBLIC_", "yes", QueryOP.EQUAL);
					}
				} else {
					// When there is no current org, only public announcements are listed.
					queryFilter.addFilter("IS_PUBLIC_", "yes", QueryOP.EQUAL);
				}
			}

			List<NewsPo> newsPos = newsRepository.query(queryFilter);
			APIPageList<NewsPo> pageList = getAPIPageList(newsPos);
			result.setData(pageList);

		} catch (Exception e) {
			// Data stays unset when the failure comes before setData, and the error code and text
			// are carried on the result.
			setExceptionResult(result, StateEnum.ERROR_NEWS.getCode(), StateEnum.ERROR_NEWS.getText(), e);
		}
		return result;
	}

	/**
	 * 根据newsId获取对象Po
	 * 
	 * @param newsId  对象Id
	 */
	@ApiOperation(value = "查询公告信息", notes = "根据传入id查询，并返回公告信息")
	@Override
	public APIResult<NewsPo> get(@ApiParam(name = "newsId", value = "公告信息id", required = true) @RequestParam(name = "newsId", required = true) String newsId) {
		APIResult<NewsPo> result = new APIResult<NewsPo>();
		try {
			// Whatever the repository returns for this id is passed back as the data.
			NewsPo news = newsRepository.get(newsId);
			result.setData(news);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_NEWS.getCode(), StateEnum.ERROR_NEWS.getText(), e);
		}
		return result;
	}

	/**
	 * 保存公告 
	 * 
	 * @param newsPo  公告Po
	 */
	@ApiOperation(value = "保存", notes = "保存公告信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "newsPo", value = "公告信息对象", required = true) @RequestBody(required = true) NewsPo newsPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			News news = newsRepository.newInstance(newsPo);
			news.save();
			// The id is read after news.save(), so the rights are linked to the id the po holds
			// once the announcement has been saved.
			String newsId = newsPo.getId();
			String deptIdStr = newsPo.getDepId();
			// The department string from the po goes to the rights service together with the id.
			// This runs only after the announcement itself has been saved.
			iNewsRightsService.saveNewsRights(deptIdStr, newsId);
			result.setMessage("保存公告信息成功");
			result.addVariable("id", newsId);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_NEWS.getCode(), StateEnum.ERROR_NEWS.getText(), e);
		}
		return result;
	}


	/**
	 * 批量删除公告信息 
	 * 
	 * @param newsIds  公告信息ids
	 */
	@ApiOperation(value = "删除(批量)", notes = "批量删除公告记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "newsIds", value = "公告信息id数组", required = true) @RequestParam(name = "newsIds", required = true) String[] newsIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			News news = newsRepository.newInstance();
			// A blank domain instance is used since deleteByIds works from the ids alone.
			news.deleteByIds(newsIds);
			result.setMessage("删除公告成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_NEWS.getCode(), StateEnum.ERROR_NEWS.getText(), e);
		}
		return result;
	}

}
