% circshift(v,n): v with its elements shifted circularly by n places (to the end for n>0); a
% matrix has its rows shifted. circshift(A,n,dim) shifts along dimension dim (1 rows, 2 columns).
function y=circshift(v,n,dim)
  r=size(v,1);
  c=size(v,2);
  if nargin<3
    dim=1;
    if r==1
      dim=2;
    end
  end
  y=v;
  if dim==1
    for i=1:r
      y(i,:)=v(mod(i-1-n,r)+1,:);
    end
  else
    for j=1:c
      y(:,j)=v(:,mod(j-1-n,c)+1);
    end
  end
end
