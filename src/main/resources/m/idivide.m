% idivide(a,b): integer division of a by b, a./b rounded toward zero; idivide(a,b,op) rounds with
% op: 'fix', 'round', 'floor' or 'ceil'.
function q=idivide(a,b,op)
  q=a./b;
  if nargin<3
    op='fix';
  end
  if strcmp(op,'round')
    q=round(q);
  elseif strcmp(op,'floor')
    q=floor(q);
  elseif strcmp(op,'ceil')
    q=ceil(q);
  else
    q=fix(q);
  end
end
