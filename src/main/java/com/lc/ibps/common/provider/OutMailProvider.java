/*
 * Exposes the external-mail operations as service endpoints: saving, listing, reading, deleting,
 * restoring and syncing mail, plus mailbox and contact lookups. Every public method wraps its work
 * in a try block and reports failure through setExceptionResult with the ERROR_OUT_MAIL code
 * instead of throwing. Syncing runs through the private helpers: sync loads the mailbox config,
 * syncMail fetches inbox messages, saveAttach collects attachment streams while messages arrive,
 * saveFiles uploads them, and getOutMail maps each message to a row before outMailDao creates it.
 * The deleted and recover methods form a pair, joined by the folder recorded in the delete-history
 * table.
 */
package com.lc.ibps.common.provider;

import cn.hutool.core.util.ArrayUtil;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.file.FileInfo;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.constants.Bool;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringCollections;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IOutMailMgrService;
import com.lc.ibps.common.api.IOutMailService;
import com.lc.ibps.common.mail.constants.MailFolder;
import com.lc.ibps.common.mail.domain.MailDelHis;
import com.lc.ibps.common.mail.domain.MailLinkman;
import com.lc.ibps.common.mail.domain.OutMail;
import com.lc.ibps.common.mail.entity.OutMailTree;
import com.lc.ibps.common.mail.persistence.dao.OutMailDao;
import com.lc.ibps.common.mail.persistence.dao.OutMailQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;
import com.lc.ibps.common.mail.repository.MailConfigRepository;
import com.lc.ibps.common.mail.repository.MailDelHisRepository;
import com.lc.ibps.common.mail.repository.MailLinkmanRepository;
import com.lc.ibps.common.mail.repository.OutMailRepository;
import com.lc.ibps.components.mail.MailUtil;
import com.lc.ibps.components.mail.api.AttacheHandler;
import com.lc.ibps.components.mail.model.Mail;
import com.lc.ibps.components.mail.model.MailAttachment;
import com.lc.ibps.components.mail.model.MailSetting;
import com.lc.ibps.components.upload.UploadStrategySelector;
import com.lc.ibps.components.upload.service.IUploadService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.mail.Part;
import javax.mail.internet.MimeUtility;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "外部邮件管理", value = "外部邮件管理")
@Service
public class OutMailProvider extends GenericProvider implements IOutMailService,IOutMailMgrService {

	
	/**
	 * Used only for the insert of each synced message; every read in this class goes through
	 * outMailQueryDao or the repositories.
	 */
	@Resource
	private OutMailDao outMailDao;
	@Resource
	private OutMailQueryDao outMailQueryDao;
	@Resource
	private OutMailRepository outMailRepository;
	@Resource
	private MailConfigRepository mailConfigRepository;
	@Resource
	private MailLinkmanRepository mailLinkmanRepository;
	@Resource
	private MailDelHisRepository mailDelHisRepository;
	/**
	 * A single injected instance, called once per id inside deleted to record each mail's original
	 * folder before the logical delete.
	 */
	@Resource
	private MailDelHis mailDelHis;
	
	/**
	 * 保存外部邮件，并记录收件人、抄送、密送联系人
	 * 
	 * @param outMailPo
	 * @return
	 */
	@Override
	@ApiOperation(value = "保存外部邮件信息", notes = "保存外部邮件信息")
	public APIResult<Void> save(@ApiParam(name = "outMailPo", value = "外部邮件", required = true) @RequestBody(required = true) OutMailPo outMailPo) 
	{
		// The result starts out empty, so the catch block only has to add the error state.
		APIResult<Void> result=new APIResult<Void>();
		try 
		{
			logger.info("com.lc.ibps.common.provider.OutMailProvider.save()--->outMailPo: {}",outMailPo.toString());
			//新增外部邮件信息表
			OutMail outMail=outMailRepository.newInstance(outMailPo);
			String userId = ContextUtil.getCurrentUserId();
			// The repository object is built from the posted data, and the current user id is
			// handed in so the mail is stored against the signed-in user.
			outMail.saveOutmail(userId);
			//新增外部邮件联系人信息
            MailLinkman mailLink=mailLinkmanRepository.newInstance();
            // The three calls record the To, Cc and Bcc name/address pairs as contacts under the
            // same mailbox setting id, so all three groups feed the recent-contacts list.
            mailLink.addOrUpdateMailLinkman(outMailPo.getSetId(),outMailPo.getReceiverNames(),outMailPo.getReceiverAddresses());
            mailLink.addOrUpdateMailLinkman(outMailPo.getSetId(),outMailPo.getCcNames(),outMailPo.getCcAddresses());
            mailLink.addOrUpdateMailLinkman(outMailPo.getSetId(),outMailPo.getBccNames(),outMailPo.getBccAddresses());
            
            result.setMessage("发送邮件成功!");
            // The same method serves both sending and draft saving, and only the success message
            // differs. A types value of "drafts" gives the save message, and any other value gives
            // the send message.
            if("drafts".equals(outMailPo.getTypes()))
	        {
	        	result.setMessage("邮件保存成功!");
	        }
		}
		catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
	}
	
	/**
	 * 查询当前用户的邮箱列表及默认邮箱
	 * 
	 * @return
	 */
	@Override
	@ApiOperation(value = "查询默认外部邮件", notes = "查询默认外部邮件")
	public APIResult<List<MailConfigPo>> findOutMail()
	{
		APIResult<List<MailConfigPo>> result=new APIResult<List<MailConfigPo>>();
		try 
		{
			logger.info("com.lc.ibps.common.provider.OutMailProvider.findOutMail()--->");
			String userId = ContextUtil.getCurrentUserId();
			// Looks up the user's default mailbox separately from the full list, so the client
			// gets both the list and which entry is the default.
			MailConfigPo po =mailConfigRepository.getDefault(userId);
			
			// Stays an empty string when the user has no default mailbox, so the defaultMail
			// variable is always present in the result.
			String defaultMail="";
			if(BeanUtils.isNotEmpty(po))
			{
				defaultMail=po.getId();
			}
			List<MailConfigPo> list=mailConfigRepository.getByUserId(userId);//当前用户的邮箱集合
			result.setData(list);
			result.addVariable("defaultMail", defaultMail);
			result.setMessage("查询默认外部邮箱成功！");
			
		} catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
	}
	
	
	/**
	 * 分页查询外部邮件列表
	 * 
	 * @param request
	 * @return
	 */
	@Override
	@ApiOperation(value = "查询外部邮件列表", notes = "查询外部邮件列表")
	public APIResult<APIPageList<OutMailPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request)
	{
		APIResult<APIPageList<OutMailPo>> result=new APIResult<APIPageList<OutMailPo>>();
		try 
		{
			logger.info("com.lc.ibps.common.provider.OutMailProvider.query()--->params={}",BeanUtils.isNotEmpty(request.getParameters())?request.getParameters().toString():"");
			//转换成查询过滤器
            QueryFilter queryFilter = getQueryFilter(request);
            List<OutMailPo> outMailList = outMailRepository.query(queryFilter);
            APIPageList<OutMailPo> pageList = getAPIPageList(outMailList);
           
            result.setData(pageList);
            result.setMessage("获取外部邮件列表成功！");
            
		} catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
	}

	
	
	/**
	 * 根据id，获取外部邮件详情
	 * 
	 * @param outMailId
	 * @return
	 */
	@Override
	@ApiOperation(value = "查询外部邮件", notes = "查询外部邮件")
	public APIResult<OutMailPo> get(
			@ApiParam(name = "outMailId", value = "外部邮件id", required = true) @RequestParam(name = "outMailId", required = true) String outMailId)
	{
		APIResult<OutMailPo> result=new APIResult<OutMailPo>();
		try 
		{
			logger.info("com.lc.ibps.common.provider.OutMailProvider.get()--->outMailId={}",outMailId);
			OutMailPo outMail=null;
			// A blank id skips the lookup, so the result carries null data with the normal success
			// message rather than an error.
			if(StringUtil.isNotEmpty(outMailId))
			{
				outMail=outMailRepository.get(outMailId);
			}
			result.setData(outMail);
			result.setMessage("获取外部邮件成功！");
            
		} catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
		
	}
	

	/**
	 * 删除外部邮件
	 * 
	 * @param outMailIds
	 * @return
	 */
	@Override
	@ApiOperation(value = "删除外部邮件", notes = "删除外部邮件")
	public APIResult<Void> remove(
			@ApiParam(name = "outMailIds", value = "外部邮件id", required = true) @RequestParam(name = "outMailIds", required = true) String[] outMailIds)
	{
		APIResult<Void> result = new APIResult<Void>();
		try
		{
			logger.info("com.lc.ibps.common.provider.OutMailProvider.remove()--->outMailIds={}",ArrayUtil.toString(outMailIds));
			OutMail outMail=outMailRepository.newInstance();
			// Passes all ids to the domain object in one call. This is the physical delete, unlike
			// deleted, which records history and updates rows instead.
			outMail.deleteByIds(outMailIds);
			result.setMessage("删除外部邮件成功");
		}
		catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
	}

	/**
	 * 获得邮箱树形列表
	 * 
	 * @param setId
	 * @return
	 */
	@Override
	@ApiOperation(value = "获得邮箱树形列表", notes = "获得邮箱树形列表")
	public APIResult<List<OutMailTree>> getTreeData(
			@ApiParam(name = "setId", value = "外部邮件用户设置id", required = true) @RequestParam(name = "setId", required = true) String setId)
	{
		APIResult<List<OutMailTree>> result=new APIResult<List<OutMailTree>>();
		try 
		{
			logger.info("com.lc.ibps.common.provider.OutMailProvider.getTreeData()--->setId={}",setId);
			// Builds the tree from the mailbox setting id alone and does not compare it with the
			// current user.
			List<OutMailTree> list =mailConfigRepository.getTreeData(setId);
            result.setData(list);
            result.setMessage("获得邮箱树形列表成功！");
            
		} catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
	}

	
	/**
	 * 获取最新的邮件列表，通过收件箱的emailId来判断是否有最新的邮件。数据库里面不存在即为新邮件
	 * 
	 * @param setId 
	 */
	@Override
	@ApiOperation(value = "同步外部邮件", notes = "同步外部邮件")
	public APIResult<Void> sync(@ApiParam(name = "setId", value = "外部邮件用户设置id", required = true) @RequestParam(name = "setId", required = true) String setId)
	{
		APIResult<Void> result=new APIResult<Void>();
		try
		{
			logger.info("com.lc.ibps.common.provider.OutMailProvider.sync()--->setId={}",setId);
		
					//同步邮箱
	            	MailConfigPo mailConfig = mailConfigRepository.getOwn(setId);
	            	 // A setting id with no matching config gets the same success message as a
	            	 // real sync, so callers cannot tell the two cases apart by the message.
	            	 if(BeanUtils.isEmpty(mailConfig))
	            	 {
	            		 
	            		 result.setMessage("同步外部邮件成功!");
	            	 }
	            	 else
	            	 {
	            		 syncMail(mailConfig);
	            		 result.setMessage("同步外部邮件成功!");
	            	 }
		} 
		catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
	}

	/**
	 * 查询外部邮件列表
	 * 
	 * @return
	 * 
	 */
	@Override
	@ApiOperation(value = "查询外部邮件列表", notes = "查询外部邮件列表")
	public APIResult<APIPageList<OutMailPo>> msgList()
	{
		APIResult<APIPageList<OutMailPo>> result=new APIResult<APIPageList<OutMailPo>>();
		try 
		{
			logger.info("com.lc.ibps.common.provider.OutMailProvider.msgList()--->");
			// Fixed to page 1 with 10 rows, so this always returns at most the ten unread inbox
			// mails that queryByUserId puts first.
			DefaultPage page=new  DefaultPage(1,10);
			Map<String, Object> params = new HashMap<String, Object>();
			
            // The filter keeps the current user's inbox mail that is not yet read.
            params.put("userId", ContextUtil.getCurrentUserId());
	        params.put("isRead", Bool.FALSE.value());
	        params.put("types", MailFolder.INBOX.key());
	       
            List<OutMailPo> outMailList = outMailRepository.queryByUserId(params,page);
           //分页查询最新的10条信息
            if(BeanUtils.isNotEmpty(outMailList)){
                 for (OutMailPo po : outMailList){
            	    // Fills a relative "time ago" text from the mail date for display. The stored
            	    // mail date itself is left unchanged.
            	    po.setDurationTime(DateUtil.timeAgo(po.getMailDate()));
            	
                }
          }
            APIPageList<OutMailPo> pageList = getAPIPageList(outMailList);
            result.setMessage("获取外部邮件列表成功！");
            result.setData(pageList);
		} 
		catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
	}
	
	/**
	 * 逻辑删除外部邮件
	 * 
	 * @param outMailIds
	 * @return
	 * 
	 */
	@Override
	@ApiOperation(value = "逻辑删除外部邮件", notes = "逻辑删除外部邮件")
	public APIResult<Void> deleted(@ApiParam(name = "outMailIds", value = "外部邮件id", required = true) @RequestParam(name = "outMailIds", required = true) String[] outMailIds)
	{
		APIResult<Void> result = new APIResult<Void>();
		logger.info("com.lc.ibps.common.provider.OutMailProvider.deleted()--->outMailIds={}",ArrayUtil.toString(outMailIds));
		try
		{
			// Each mail's folder type is recorded first, because after updateByIds moves the mail,
			// recover can only find its original folder through this history.
			for(String id:outMailIds){
				OutMailPo po=outMailQueryDao.get(id);
				    // Ids with no stored mail get no history entry, but they are still passed to
				    // updateByIds below.
				    if (BeanUtils.isEmpty(po)) continue;
				    String types=po.getTypes();
					mailDelHis.saveMailDel(id,types);
			}
			OutMail outMail=outMailRepository.newInstance();
			outMail.updateByIds(outMailIds);
			result.setMessage("删除外部邮件成功");
		}
		catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
	}
	
	
	/**
	 * 将逻辑删除的邮件恢复
	 * 
	 * @param outMailId
	 * @return
	 * 
	 */
	@Override
	@ApiOperation(value = "将逻辑删除的邮件恢复", notes = "将逻辑删除的邮件恢复")
	public APIResult<Void> recover(
			@ApiParam(name = "outMailId", value = "外部邮件id", required = true) @RequestParam(name = "outMailId", required = true) String outMailId)
	{
		APIResult<Void> result = new APIResult<Void>();
		logger.info("com.lc.ibps.common.provider.OutMailProvider.recover()--->outMailId={}",outMailId);
		try
		{
			// Reads the folder type recorded by deleted and hands it to updateByTypes, which uses
			// it to put the mail back. If the mail was never logically deleted through deleted, no
			// type was recorded for it.
			String types=mailDelHisRepository.getTypesByMailId(outMailId);
			OutMail outMail=outMailRepository.newInstance();
			outMail.updateByTypes(outMailId,types);
			result.setMessage("恢复邮件成功");
		}
		catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
	}
	
	@Override
	@ApiOperation(value = "最近联系左树信息列表", notes = "最近联系左树信息列表")
	public APIResult<List<MailLinkmanPo>> getLinkManTreeData(
			@ApiParam(name = "userId", value = "用户id", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<List<MailLinkmanPo>> result = new APIResult<List<MailLinkmanPo>>();
		logger.info("com.lc.ibps.common.provider.OutMailProvider.getLinkManTreeData()--->userId={}",userId);
		try
		{
			// Lets a caller read only their own contacts. A mismatched id throws here, and the
			// catch block turns it into an error result.
			if (!userId.equals(ContextUtil.getCurrentUserId())) {
				throw new BaseException("无权查看其他用户的最近联系人");
			}
			List<MailLinkmanPo> linkManList = mailLinkmanRepository.queryByUserId(userId);
			result.setData(linkManList);
			result.setMessage("获取数据成功！");
		}
		catch (Exception e)
		{
			setExceptionResult(result, StateEnum.ERROR_OUT_MAIL.getCode(), StateEnum.ERROR_OUT_MAIL.getText(), e);
		}
		return result;
	}
	
	/**
	 * 按照最新发送时间降序，邮箱的id进行查询，得到最后一次发送的邮件
	 * 
	 * @param mc
	 *            邮箱账户
	 * @throws Exception
	 */
	private void syncMail(MailConfigPo mc) throws Exception {
		// Kept in a local so the anonymous handler below can pass the mailbox address into
		// saveAttach.
		String mailAddress = mc.getMailAddress();
		MailSetting setting = mailConfigRepository.convertMailSetting(mc);
		
		MailUtil mailUtil = new MailUtil(setting);
		String setId=mc.getId();
		List<String> uidList = null;
		String latestEmailId = "";
		// Loads the email ids already stored for this mailbox's inbox. The first entry, when
		// present and non-blank, is taken as the latest known mail and passed to receive as the
		// starting point.
		uidList = outMailQueryDao.getEmailIDBySetId(setId,MailFolder.INBOX.key());
		
		if ( BeanUtils.isNotEmpty(uidList) 
				&& StringUtil.isNotEmpty(uidList.get(0))) {
			latestEmailId = uidList.get(0);
		} else {
			// With no stored ids, the empty list makes the isDownlad check below answer true for
			// every UID, and latestEmailId stays "".
			uidList = new ArrayList<String>();
		}
		// The anonymous class needs an effectively final variable, and uidList is reassigned
		// above, so it is copied into finalList first.
		final List<String> finalList = uidList;

		List<Mail> list = mailUtil.receive(new AttacheHandler(){
			// Answers true only for UIDs absent from the stored list. For example, with stored ids
			// A and B, a message with UID C is treated as new and A is not.
			public Boolean isDownlad(String UID) {
				return !finalList.contains(UID);
			}
			public void handle(Part part, Mail mail) {
				// An attachment error is printed and swallowed, so one bad part does not stop the
				// rest of the message from being received.
				try{
					saveAttach(part, mail, mailAddress);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}, latestEmailId);
		IUploadService<?> uploadService = getUploadService();
		for (Mail mail : list) {
			// Each received message becomes a new row with a fresh generated id. Its message id is
			// stored as emailId, which the next sync reads back to skip it.
			OutMailPo bean = getOutMail(mail, mc.getUserId(),setId);
			String mailId = UniqueIdUtil.getId();
			bean.setId(mailId);
			bean.setEmailId(mail.getMessageId());
			logger.info("已下载邮件" + bean.getTitle());
			// Uploads run before the insert, so the row is created with the joined file ids, or
			// with null when the mail has no attachments.
			String fileIds = saveFiles(uploadService, mail);
			bean.setFileIds(fileIds);
			//新增外部邮件信息表
			outMailDao.create(bean);
		}
	}
	
	
	private String saveFiles(IUploadService<?> uploadService, Mail mail) throws Exception {
		List<MailAttachment> attachments = mail.getMailAttachments();
		// Returns null rather than an empty string when there are no attachments, so mails without
		// files keep a null fileIds field.
		if(BeanUtils.isEmpty(attachments)) {
			return null;
		}
		List<String> fileIds = new ArrayList<String>();
		for(MailAttachment mailAttachment : attachments) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("originalFilename", mailAttachment.getFileName());
			params.put("uploadType", "mail");
			// A failed upload is logged and skipped. For example, with three attachments where the
			// second upload fails, only two ids are joined and the mail is still saved.
			try{
				FileInfo fileInfo = uploadService.uploadFile(mailAttachment.getInputStream(), params);
				fileIds.add(fileInfo.getId());
			}catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return StringCollections.toString(fileIds);
	}
	
	private IUploadService<?> getUploadService() {
		// Fetches the selector bean from the application context on each sync instead of injecting
		// it, and asks it to choose the current upload service.
		UploadStrategySelector<?> uploadStrategySelector = AppUtil.getBean(UploadStrategySelector.class);
		// 自动判断当前的上传服务
        return uploadStrategySelector.getIUploadService(true);
	}
	
	/**
	 * 将附件加入邮件的附件列表
	 * 
	 * @param part
	 * @param mail
	 * @param userAccount
	 * @throws Exception
	 */
	private void saveAttach(Part part, Mail mail, String userAccount) throws Exception {

		// Part file names can arrive MIME-encoded, and decodeText turns them back into readable
		// text before they are stored.
		String fileName = MimeUtility.decodeText(part.getFileName());
		MailAttachment mailAttachment = new MailAttachment();
		mailAttachment.setFileName(fileName);
		// The stream is only stored here, not read. saveFiles reads it later when it uploads the
		// attachment.
		mailAttachment.setInputStream(part.getInputStream());
		mail.getMailAttachments().add(mailAttachment);
	}

	
	private OutMailPo getOutMail(Mail mail, String userId,String setId) {
		OutMailPo bean = new OutMailPo();
		Date sentDate = null;
		// A message with no send date is stamped with the current time, so mailDate is never null.
		if (mail.getSendDate() != null) {
			sentDate = mail.getSendDate();
		} else {
			sentDate = new Date();
		}
		bean.setMailDate(sentDate);
		bean.setSetId(setId);
		bean.setTitle(mail.getSubject());
		bean.setContent(mail.getContent());
		bean.setSenderAddresses(mail.getSenderAddress());
		bean.setSenderName(mail.getSenderName());
		bean.setReceiverAddresses(mail.getReceiverAddresses());
		bean.setReceiverNames(mail.getReceiverName());
		bean.setBccAddresses(mail.getBccAddresses());
		bean.setBccNames(mail.getBccName());
		bean.setCcAddresses(mail.getCcAddresses());
		bean.setCcNames(mail.getCcName());
		// Every synced mail is filed in the inbox and starts unread, which is what msgList filters
		// on.
		bean.setTypes(MailFolder.INBOX.key());
		// The reply flag is taken from the mail's receipt flag.
		bean.setIsReply(mail.getIsReceipt());
		bean.setIsRead(false);
		bean.setUserId(userId);
		
		return bean;
	}
}
